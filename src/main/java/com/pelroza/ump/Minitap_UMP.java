/*
 * Bridges Google's User Messaging Platform consent flow to Unity: Unity registers a receiver
 * object and method with InitReceiver, then calls Show, which requests a consent-info update on
 * the UI thread and, when a form is available, hands off to loadForm. Each outcome reaches Unity
 * as a JSON string whose "cmd" key names the event, sent through SendCallBack. The static
 * consentInformation assigned in Show is shared with loadForm and reset, so both rely on Show
 * having run first. SetDebugAble turns on logging and forces the EEA debug geography for one test
 * device.
 */
package com.pelroza.ump;

import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.minitap.ane.NPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Minitap_UMP {
    public static String TAG = "Minitap_UMP";
    public static String receiver;
    public static String callBack;
    static ConsentInformation consentInformation;
    /**
     * Off by default; only SetDebugAble sets it, and nothing here clears it.
     */
    static boolean debugable = false;
    static String testDeviceID;
    static void dbg(String msg){
        if(debugable){
            Log.i(TAG,msg);
        }
    }

    /**
     * Call before Show, because Show reads debugable and testDeviceID when it builds its request
     * parameters.
     */
    public static void SetDebugAble(String devId){
        testDeviceID = devId;
        debugable = true;
    }

    /**
     * A null data becomes an empty object, so SendCallBack("onConsentFormLoadFailure", null) sends
     * {"cmd":"onConsentFormLoadFailure"} to the receiver and method stored by InitReceiver.
     */
    static void SendCallBack(String cmd,JSONObject data){
        if(data == null) data = new JSONObject();
        try {
            // Overwrites any "cmd" key already present in a caller-supplied object.
            data.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(receiver, callBack, data.toString());
        dbg("Send Callback:" + data.toString());
    }

    public static void InitReceiver(String receiver, String callBack) {
        Minitap_UMP.receiver = receiver;
        Minitap_UMP.callBack = callBack;
        dbg("InitReceiver:" + receiver + " " + callBack);
    }

    /**
     * Uses the instance stored by Show; before the first Show the field is still null.
     */
    public static void reset(){
        consentInformation.reset();
    }

    public static void Show(){
        dbg("Show");
        NPlayerActivity.instance.runOnUiThread(new Runnable(){
            public void run() {

                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                // In debug mode, force the EEA geography for the registered test device
                if(debugable){
                    // When debugging, the parameters are rebuilt from scratch so they carry both
                    // the debug settings and the same under-age flag as the default ones.
                    ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(NPlayerActivity.instance)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            .addTestDeviceHashedId(testDeviceID)
                            .build();
                    params = new ConsentRequestParameters
                            .Builder()
                            .setConsentDebugSettings(debugSettings)
                            .setTagForUnderAgeOfConsent(false)
                            .build();
                }

                // Kept in the static field so the success listener and loadForm read the same
                // consent state.
                consentInformation = UserMessagingPlatform.getConsentInformation(NPlayerActivity.instance);
                consentInformation.requestConsentInfoUpdate(
                        NPlayerActivity.instance,
                        params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                dbg("onConsentInfoUpdateSuccess");
                                // Without an available form Unity gets
                                // consentInformationNotAvailable and no form is loaded.
                                if(consentInformation.isConsentFormAvailable()) {
                                    NPlayerActivity.instance.runOnUiThread(new Runnable() {
                                        public void run() {
                                            loadForm();
                                        }
                                    });

                                }else{
                                    SendCallBack("consentInformationNotAvailable",null);
                                }
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                dbg("onConsentInfoUpdateFailure");
                                SendCallBack("onConsentInfoUpdateFailure",null);
                            }
                        });

            }});
    }

    static ConsentForm consentForm;
    public static void loadForm(){
        dbg("Load Form");
        UserMessagingPlatform.loadConsentForm(
                NPlayerActivity.instance,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form) {
                        consentForm = form;
                        // The form is shown only while consent is REQUIRED; for any other status
                        // it is stored but not shown and no callback is sent.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    NPlayerActivity.instance,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED){
                                                dbg("onConsentFormDismissed");
                                                SendCallBack("onConsentFormDismissed",null);
                                            }
                                            // Reloading runs after every dismissal, so a
                                            // still-REQUIRED status shows the form again, while an
                                            // obtained status makes the next load stop at the
                                            // status check.
                                            loadForm();
                                        }
                                    }
                            );
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError error) {
                        dbg("onConsentFormLoadFailure");
                        // Load failures are reported under the listener's own name, with no error
                        // details.
                        SendCallBack("onConsentFormLoadFailure",null);
                    }
                }
        );
    }
}
