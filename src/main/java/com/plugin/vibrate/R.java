package com.plugin.vibrate;

public final class R {

    private R() {
    }
}
