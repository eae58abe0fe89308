// Plays Unity's part: starts the player activity and runs the steps in -Dcalls (see README.md).
package com.pelroza.ump;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.minitap.ane.NPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Prints Robolectric's log calls to the console, including the "Unity" messages that the
        // UnityPlayer stub writes.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(NPlayerActivity.class).setup();
        // Steps are separated by ';' and words by spaces. For example, -Dcalls="InitReceiver
        // UMPReceiver OnConsent;Show;consent" gives three steps.
        for (String step : System.getProperty("calls", "").split(";")) {
            String[] words = step.trim().split(" +");
            // Read before every step; "consent" and "back" act on the form that an earlier step
            // showed.
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            if (words[0].equals("consent")) {
                form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (words[0].equals("back")) {
                form.onBackPressed();
            } else {
                // As Unity's AndroidJavaClass.CallStatic does.
                Class<?>[] types = new Class<?>[words.length - 1];
                // Every argument is passed as a String, so "InitReceiver UMPReceiver OnConsent"
                // resolves to InitReceiver(String, String). The method is static, so the invoke
                // target is null.
                Arrays.fill(types, String.class);
                Minitap_UMP.class.getMethod(words[0], types)
                        .invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            }
            // Finishes posted work before the next step reads the latest dialog.
            ShadowLooper.idleMainLooper();
        }
    }
}
