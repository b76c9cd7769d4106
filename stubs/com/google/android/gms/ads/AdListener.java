/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves.
 * The callbacks of an ad; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
