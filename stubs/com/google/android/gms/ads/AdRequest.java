/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves.
 * An ad request that only carries its request agent: nothing is sent anywhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static final class Builder {

        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
