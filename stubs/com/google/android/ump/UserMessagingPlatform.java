// Stand-in for Google's User Messaging Platform SDK, which can't be had here: only the members
// that Minitap_UMP calls.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) consentInformation = new ConsentInformation();
        return consentInformation;
    }

    // A form loads only when the last consent-info update made one available.
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        if (getConsentInformation(context).isConsentFormAvailable()) {
            success.onConsentFormLoadSuccess(new ConsentForm());
        } else {
            failure.onConsentFormLoadFailure(new FormError());
        }
    }
}
