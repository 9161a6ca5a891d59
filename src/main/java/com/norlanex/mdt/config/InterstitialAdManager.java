package com.norlanex.mdt.config;

import android.app.Activity;

import com.norlanex.mdt.interstitial.InterstitialAdListener;
import com.norlanex.mdt.mediation.CustomAdEvent;
import com.norlanex.mdt.mediation.CustomInterstitialEvent;
import com.norlanex.mdt.utils.AdLog;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialAdManager extends com.norlanex.mdt.core.BaseAdManager {


    private Map<String, InterstitialAd> ads = new HashMap<>();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {
        static final InterstitialAdManager instance = new InterstitialAdManager();
    }

    public final InterstitialAd getOrCreateAd(Activity activity, String secondAdId,
            InterstitialAdListener interstitialAdListener
    ) {
        InterstitialAd interstitialAd = ads.get(secondAdId);
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, secondAdId, interstitialAdListener);
            ads.put(secondAdId, interstitialAd);
        }
        interstitialAd.setActivity(activity);
        return interstitialAd;
    }

    final void removeAd(String secondAdId) {
        ads.remove(secondAdId);
    }

    final void destroyAd(Activity activity, String secondAdId, AdSlot adSlot) {
        CustomAdEvent intervertisementEvent = (CustomInterstitialEvent) com.norlanex.mdt.core.BaseAdManager.getEventStore().getEvent(4, adSlot);
        if (intervertisementEvent != null) {
            intervertisementEvent.destroy(activity);
            com.norlanex.mdt.core.BaseAdManager.getEventStore().removeEvent(adSlot);
        }
        AdSlot adSlot1 = getSlot(secondAdId);
        if (adSlot1 != null) {
            removeSlot(secondAdId);
        }
    }

    public final void preload(final Activity activity, final String adId) {
        if (activity == null) {
            return;
        }
        try {
            AdSlot adSlot = getSlot(adId);
            if (adSlot != null) {
                CustomInterstitialEvent customInterstitialEvent = 
                        (CustomInterstitialEvent) com
                                .aiming.mdt.core.BaseAdManager.getEventStore()
                                .getEvent(4, adSlot);
                if (customInterstitialEvent != null) {
                    if (customInterstitialEvent.isReady()) {
                        return;
                    }
                }
                removeSlot(adId);
            }
            InterstitialAd ad = getOrCreateAd(activity, adId, null);
            ad.load();
        } catch (Throwable throwable) {
            AdLog.e("preload error : " + throwable.getMessage());
        }
    }
}
