/*
 * Native ad adapter base whose subclasses bind their ad to a NativeAdView.
 */
package com.norlanex.mdt.mediation;

import com.norlanex.mdt.nativead.AdInfo;
import com.norlanex.mdt.nativead.NativeAdView;

public abstract class CustomNativeEvent extends CustomAdEvent {

    /**
     * Created per instance, so it is non-null from construction.
     */
    protected AdInfo mAdInfo = new AdInfo();

    public abstract void registerNativeView(NativeAdView nativeAdView);

}
