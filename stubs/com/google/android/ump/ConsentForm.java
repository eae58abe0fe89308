// Stand-in for the UMP SDK's consent form: see UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    // The Consent button records the user's consent; any dismissal calls the listener.
    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // A one-button dialog replaces the SDK's web form; the listener here always gets a null
        // error.
        new AlertDialog.Builder(activity)
                .setPositiveButton("Consent", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        listener.onConsentFormDismissed(null);
                    }
                })
                .show();
    }
}
