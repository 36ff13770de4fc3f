// Stand-in for the Google Mobile Ads SDK's full-screen ad (an ad service, not rebuilt here): no network,
// nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Shows nothing, whereas the SDK shows the loaded full-screen ad.
     */
    public void show() {
    }
}
