/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves.
 * A banner built from a layout: it shows as the plain view the layout gives and loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No network here: the banner keeps showing its placeholder.
    }
}
