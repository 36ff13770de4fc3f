// Stand-in for the Google Mobile Ads SDK's banner view (an ad service, not rebuilt here): no network;
// a loaded banner shows the placeholder text "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only sets the text "Ad"; the SDK's AdView requests a banner over the network.
        setText("Ad");
    }
}
