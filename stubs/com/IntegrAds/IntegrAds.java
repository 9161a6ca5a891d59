// Stand-in for the ad SDK class com.IntegrAds.IntegrAds (interstitial ads): shows nothing.
package com.IntegrAds;

import android.content.Context;

public class IntegrAds {

    /** Would show an interstitial ad; nothing is shown. */
    public static void adsShow(Context context) {
    }
}
