package com.norlanex.mdt.config;

import android.app.Activity;

import com.norlanex.mdt.interactive.InteractiveAdListener;
import com.norlanex.mdt.mediation.CustomAdEvent;
import com.norlanex.mdt.mediation.CustomInteractiveEvent;
import com.norlanex.mdt.utils.AdLog;

import java.util.HashMap;
import java.util.Map;

public final class InteractiveAdManager extends com.norlanex.mdt.core.BaseAdManager {

    private Map<String, InteractiveAd> ads = new HashMap<>();

    private InteractiveAdManager() {
    }

    public static InteractiveAdManager getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {
        static final InteractiveAdManager instance = new InteractiveAdManager();
    }

    public final void preload(final Activity context, final String adId) {
        if (context == null) {
            return;
        }
        try {
            AdSlot adSlot = getSlot(adId);
            if (adSlot != null) {
                CustomInteractiveEvent interactiveEvent = (CustomInteractiveEvent) com
                        .aiming.mdt.core.BaseAdManager
                        .getEventStore()
                        .getEvent(3, adSlot);
                if (interactiveEvent != null) {
                    if (interactiveEvent.isReady()) {
                        return;
                    }
                }
                removeSlot(adId);
            }
            InteractiveAd ad = getOrCreateAd(context, adId, (InteractiveAdListener) null);
            ad.load();
        } catch (Throwable throwable) {
            AdLog.e("preload error : " + throwable.getMessage());
        }
    }

    final void removeAd(String adId) {
        ads.remove(adId);
    }

    public final InteractiveAd getOrCreateAd(Activity activity, String secondAdId,
            InteractiveAdListener interstitialAdListener
    ) {
        InteractiveAd interactiveAd = ads.get(secondAdId);
        if (interactiveAd == null) {
            interactiveAd = new InteractiveAd(activity, secondAdId, interstitialAdListener);
            ads.put(secondAdId, interactiveAd);
        }
        interactiveAd.setActivity(activity);
        return interactiveAd;
    }

    final void destroyAd(Activity activity, String secondAdId, AdSlot adSlot) {
        CustomAdEvent interactiveEvent = (CustomInteractiveEvent) com.norlanex.mdt.core.BaseAdManager
                .getEventStore()
                .getEvent(3, adSlot);
        if (interactiveEvent != null) {
            interactiveEvent.destroy(activity);
            com.norlanex.mdt.core.BaseAdManager.getEventStore().removeEvent(adSlot);
        }
        AdSlot adSlot1 = getSlot(secondAdId);
        if (adSlot1 != null) {
            removeSlot(secondAdId);
        }

    }
}
