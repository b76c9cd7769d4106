/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves.
 * An ad request that nothing sends anywhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The agent is ignored, unlike in the library.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
