package com.pelroza.ump;

public final class R {

    private R() {
    }
}
