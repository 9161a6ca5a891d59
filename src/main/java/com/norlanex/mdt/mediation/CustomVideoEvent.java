/*
 * Video ad adapter base with show and readiness checks plus a reward hook.
 */
package com.norlanex.mdt.mediation;

import android.app.Activity;

public abstract class CustomVideoEvent extends CustomAdEvent {

    public abstract boolean show(Activity activity);

    public abstract boolean isReady();

    protected void callbackInsRewarded(){
        // Forwards this event's placement, mediation and instance key to the shared
        // CallbackManager.
        CallbackManager.getInstance().onInsRewarded(mPlacementId,getMediation(),mInstancesKey);
    }
}
