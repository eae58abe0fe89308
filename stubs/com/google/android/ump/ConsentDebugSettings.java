// Stand-in for the UMP SDK's debug settings: see UserMessagingPlatform.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    int debugGeography;

    public static class Builder {
        private final ConsentDebugSettings settings = new ConsentDebugSettings();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            settings.debugGeography = debugGeography;
            return this;
        }

        /**
         * Id ignored; the real SDK applies debug geography only to listed devices.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return settings;
        }
    }
}
