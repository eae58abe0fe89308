// Stand-in for the UMP SDK's request parameters: see UserMessagingPlatform.
package com.google.android.ump;

public class ConsentRequestParameters {
    int debugGeography;

    public static class Builder {
        private final ConsentRequestParameters params = new ConsentRequestParameters();

        /**
         * Flag ignored here; the real SDK passes it on.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            params.debugGeography = settings.debugGeography;
            return this;
        }

        public ConsentRequestParameters build() {
            return params;
        }
    }
}
