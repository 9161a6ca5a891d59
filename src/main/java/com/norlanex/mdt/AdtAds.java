package com.norlanex.mdt;

import android.app.Activity;

import com.norlanex.mdt.config.ErrorReporter;
import com.norlanex.mdt.core.CoreManager;
import com.norlanex.mdt.utils.Logger;

public class AdtAds {
    private AdtAds() {
    }

    /**
     * Initialise the SDK.
     *
     * @param activity the activity used to initialise the SDK.
     * @param appId    the app id.
     * @param callback {@link Callback} interface through which the
     *                 developer gets notified by the SDK.
     */
    public static void init(final Activity activity, final String appId, final Callback callback) {
        try {
            CoreManager.start(activity, appId, callback);
        } catch (final Exception e) {
            Logger.logError("", e);
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Check whether the SDK has been initialised.
     *
     * @return true if the SDK has been initialised, otherwise false
     */
    public static boolean isInit() {
        return CoreManager.isInitialized();
    }
}
