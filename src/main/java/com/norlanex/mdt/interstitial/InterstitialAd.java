/*
 * Wraps the config-layer interstitial that InterstitialAdManager returns for this activity and
 * placement, and forwards destroy, isReady, loadAd and showAd to it. isReady and showAd log a
 * debug message when called off the main thread, but they still go ahead.
 */
package com.norlanex.mdt.interstitial;

import android.app.Activity;

import com.norlanex.mdt.config.InterstitialAdManager;
import com.norlanex.mdt.config.ThreadUtils;
import com.norlanex.mdt.utils.AdLog;

public class InterstitialAd {

    private com.norlanex.mdt.config.InterstitialAd mInterstitial;

    public InterstitialAd(Activity activity, String placeId, InterstitialAdListener adListener){
        mInterstitial = InterstitialAdManager.getInstance().getOrCreateAd(activity, placeId, adListener);
        // The listener is set again here, even though it was already passed to getOrCreateAd.
        mInterstitial.setAdListener(adListener);
    }

    public void destroy()
    {
        mInterstitial.destroy();
    }

    public boolean isReady()
    {
        if (!ThreadUtils.isMainThread()){
            AdLog.getSingleton().LogD("Should be called on the main UI thread.");
        }
        return mInterstitial.isReady();
    }

    public void loadAd(){
        mInterstitial.loadAd();
    }

    public void showAd(){
        if (!ThreadUtils.isMainThread()){
            AdLog.getSingleton().LogD("Should be called on the main UI thread.");
        }
        mInterstitial.showAd();
    }

}
