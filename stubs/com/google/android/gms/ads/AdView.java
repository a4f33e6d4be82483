/*
 * Stand-in for the ad service's banner view: a plain empty View that shows no ads. The main layout
 * holds it; MainActivity calls loadAd, and a(), b(), c() from onDestroy, onPause, onResume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
