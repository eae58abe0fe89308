// Stand-in for the game's Unity player activity, which the plug-in runs its UI work on.
package com.minitap.ane;

import android.app.Activity;
import android.os.Bundle;

public class NPlayerActivity extends Activity {
    public static NPlayerActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
