/*
 * Checks Minitap_UMP against the stubbed UMP SDK under Robolectric, asserting on the messages that
 * the UnityPlayer stub logs under tag "Unity" and on the dialogs that Robolectric records. setUp
 * creates the player activity, clears the shared consent status and registers
 * UMPReceiver.OnConsent as the receiver. The helpers showInEea and consent drive the form, and
 * each of them drains the main looper before the test reads any result.
 */
package com.pelroza.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.google.android.ump.UserMessagingPlatform;
import com.minitap.ane.NPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Minitap_UMPTest {
    @Before
    public void setUp() {
        // The activity must exist first, because onCreate sets NPlayerActivity.instance, which the
        // next line and the no-network test read.
        Robolectric.buildActivity(NPlayerActivity.class).setup();
        // getConsentInformation keeps one static instance, so an OBTAINED status left by an
        // earlier test would otherwise carry over.
        UserMessagingPlatform.getConsentInformation(NPlayerActivity.instance).reset();
        Minitap_UMP.debugable = false;
        Minitap_UMP.InitReceiver("UMPReceiver", "OnConsent");
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so this list holds only the current test's
        // messages, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    private static List<String> sent(String cmd) {
        // This is the UnityPlayer stub's "gameObject.method message" format. For example,
        // sent("x") gives ["UMPReceiver.OnConsent {\"cmd\":\"x\"}"].
        return List.of("UMPReceiver.OnConsent {\"cmd\":\"" + cmd + "\"}");
    }

    private static AlertDialog showInEea() {
        Minitap_UMP.SetDebugAble("TEST-DEVICE");
        Minitap_UMP.Show();
        // Runs the tasks posted to the main looper, so the form is on screen before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void consent(AlertDialog form) {
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click dismisses the dialog. Idling lets the dismiss listener run and send its
        // callback.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showOutsideTheEeaReportsNoConsentInformation() {
        Minitap_UMP.Show();
        ShadowLooper.idleMainLooper();
        // With no debug geography, the stub sets NOT_REQUIRED, so isConsentFormAvailable is false.
        assertEquals(sent("consentInformationNotAvailable"), logs("Unity"));
    }

    @Test
    public void consentDismissesTheFormOnce() {
        consent(showInEea());
        assertEquals(sent("onConsentFormDismissed"), logs("Unity"));
        assertTrue(logs("Minitap_UMP").contains("Send Callback:{\"cmd\":\"onConsentFormDismissed\"}"));
        // Only one dialog in total means the form was not shown again after consent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void resetAfterConsentShowsTheFormAgain() {
        consent(showInEea());
        // Sets the status back to UNKNOWN, so the next EEA update sets REQUIRED instead of keeping
        // OBTAINED.
        Minitap_UMP.reset();
        assertTrue(showInEea().isShowing());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loadFormWithoutAFormReportsFailure() {
        // With no Show beforehand, the status is still UNKNOWN from setUp, so the stub's
        // loadConsentForm takes the failure path.
        Minitap_UMP.loadForm();
        assertEquals(sent("onConsentFormLoadFailure"), logs("Unity"));
    }

    @Test
    public void backWithoutConsentSendsNothingAndShowsTheFormAgain() {
        // Back dismisses the form without the Consent click, so the status stays REQUIRED.
        showInEea().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), logs("Unity"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNetworkReportsUpdateFailure() {
        shadowOf(NPlayerActivity.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Minitap_UMP.Show();
        // No looper idle comes before this check, so the failure message must already have been
        // sent by the time Show returns.
        assertEquals(sent("onConsentInfoUpdateFailure"), logs("Unity"));
    }

    @Test
    public void sendCallBackReplacesCmdAndKeepsOtherKeys() throws Exception {
        Minitap_UMP.SendCallBack("new", new JSONObject("{\"cmd\":\"old\",\"status\":3}"));
        // "cmd" gets the new value and stays first, while "status" keeps its value.
        assertEquals(List.of("UMPReceiver.OnConsent {\"cmd\":\"new\",\"status\":3}"), logs("Unity"));
    }
}
