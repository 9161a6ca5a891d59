/*
 * Wraps the config-layer interactive ad that InteractiveAdManager returns for this activity and
 * placement, and forwards destroy, isReady, loadAd and showAd to it. isReady and showAd log a
 * debug message when called off the main thread, but they still go ahead.
 */
package com.norlanex.mdt.interactive;

import android.app.Activity;

import com.norlanex.mdt.config.InteractiveAdManager;
import com.norlanex.mdt.config.ThreadUtils;
import com.norlanex.mdt.utils.AdLog;

public class InteractiveAd {

    private com.norlanex.mdt.config.InteractiveAd mInteractive;


    public InteractiveAd(Activity activity, String placeId, InteractiveAdListener adListener)
    {
        mInteractive = InteractiveAdManager.getInstance().getOrCreateAd(activity, placeId, adListener);
        // The listener is set again here, even though it was already passed to getOrCreateAd.
        mInteractive.setAdListener(adListener);
    }

    public void destroy()
    {
        mInteractive.destroy();
    }

    public boolean isReady()
    {
        if (!ThreadUtils.isMainThread()) {
            AdLog.getSingleton().LogD("Should be called on the main UI thread.");
        }
        return mInteractive.isReady();
    }

    public void loadAd()
    {
        mInteractive.loadAd();
    }

    public void showAd()
    {
        if (!ThreadUtils.isMainThread()) {
            AdLog.getSingleton().LogD("Should be called on the main UI thread.");
        }
        mInteractive.showAd();
    }
}
