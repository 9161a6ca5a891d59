/*
 * Callback interface adding ad-clicked and ad-ready events to AdListener's callbacks.
 */
package com.norlanex.mdt.nativead;

import com.norlanex.mdt.core.AdListener;

public interface NativeAdListener extends AdListener {
    public void onAdClicked();

    public void onAdReady(AdInfo adInfo);
}
