/*
 * Interactive ad adapter base whose subclasses show into an activity and report readiness.
 */
package com.norlanex.mdt.mediation;

import android.app.Activity;

public abstract class CustomInteractiveEvent extends CustomAdEvent{

    public abstract boolean show(Activity activity);
    public abstract boolean isReady();
}
