/*
 * Wraps a NativeAdDelegate built in the constructor and forwards ad loading, view registration and
 * destruction to it unchanged.
 */
package com.norlanex.mdt.nativead;

import android.app.Activity;

import com.norlanex.mdt.config.NativeAdDelegate;

public class NativeAd {

    /**
     * Assigned only in the constructor and never replaced, so every call reaches the same
     * delegate.
     */
    private NativeAdDelegate mNative;

    public NativeAd(Activity activity, String adUnitId, NativeAdListener listener) {
        mNative = new NativeAdDelegate(activity, adUnitId, listener);
    }

    public void destroy() {
        mNative.destroy();
    }

    public void loadAd() {
        mNative.loadAd();
    }

    public void registerNativeAdView(NativeAdView nativeAdView)
    {
        mNative.registerNativeAdView(nativeAdView);
    }

}
