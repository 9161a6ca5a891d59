/*
 * Adds ready, closed and clicked notifications to the base ad listener.
 */
package com.norlanex.mdt.interstitial;

import com.norlanex.mdt.core.AdListener;

public interface InterstitialAdListener extends AdListener {
    void onAdReady();
    void onAdClosed();
    void onAdClicked();
}
