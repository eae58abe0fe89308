// Stand-in for the UMP SDK's error: see UserMessagingPlatform.
package com.google.android.ump;

public class FormError {
}
