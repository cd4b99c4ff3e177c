// Stand-in for Google Mobile Ads' banner AdView: no banner is loaded, so pausing and resuming have nothing to do.
package com.google.android.gms.ads;

public class AdView {
    public void pause() {
    }

    public void resume() {
    }
}
