/*
 * Subclasses AdmobVideoAdapter and overrides its Google Mobile Ads mediation methods, each passing
 * its arguments straight to the superclass implementation. Only the configuration-based initialize
 * and the destroy, pause and resume lifecycle callbacks add anything: a debug log line written
 * after the superclass call. Both the newer configuration-based entry points (initialize with
 * configurations, loadRewardedAd) and the older rewarded-video listener entry points (initialize
 * with a listener, loadAd, showVideo) are kept.
 */
package com.norlanex.mdt.plugin.admob;

import android.content.Context;
import android.os.Bundle;

import com.norlanex.mdt.sdk.ad.videoad.adapter.AdmobVideoAdapter;
import com.norlanex.mdt.utils.AdLog;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import java.util.List;

public class VideoAdapter extends AdmobVideoAdapter {
    public VersionInfo getSDKVersionInfo() {
        return super.getSDKVersionInfo();
    }

    public VersionInfo getVersionInfo() {
        return super.getVersionInfo();
    }

    /**
     * The log tag marks this as the new-API path, which tells it apart from the Bundle-based
     * overload below, since that overload logs nothing.
     */
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        super.initialize(context, callback, configurations);
        AdLog.getSingleton().LogD("VideoAdapter----initialize---new api---");
    }

    public void initialize(Context context, MediationAdRequest request, String userId, MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle mediationExtras) {
        super.initialize(context, request, userId, listener, serverParameters, mediationExtras);
    }

    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void loadAd(MediationAdRequest request, Bundle serverParameters, Bundle mediationExtras) {
        super.loadAd(request, serverParameters, mediationExtras);
    }

    /**
     * Passes the configuration and load callback through unchanged; because the method returns
     * void, any load outcome can only come back through that callback.
     */
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        super.loadRewardedAd(configuration, callback);
    }

    public void onContextChanged(Context context) {
        super.onContextChanged(context);
    }

    /**
     * The log line follows the superclass call, so the message appears only if super.onDestroy()
     * returns without throwing.
     */
    public void onDestroy() {
        super.onDestroy();
        AdLog.getSingleton().LogD("VideoAdapter----onDestroy()---");
    }

    public void onPause() {
        super.onPause();
        AdLog.getSingleton().LogD("VideoAdapter----onPause()---");
    }

    public void onResume() {
        super.onResume();
        AdLog.getSingleton().LogD("VideoAdapter----onResume()---");
    }

    public void showAd(Context context) {
        super.showAd(context);
    }

    public void showVideo() {
        super.showVideo();
    }
}
