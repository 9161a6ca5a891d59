/*
 * Base for mediation callbacks keyed by placement id, where only the click callback must be
 * overridden and the others default to doing nothing.
 */
package com.norlanex.mdt.mediation;

public abstract class Callback {

    protected void onInsReady(String placementId, Object ad){}
    protected void onInsShow(String placementId, Object ad){}
    protected void onInsError(String placementId, String error){}
    protected void onInsClose(String placementId, boolean parm){}
    protected void onInsRewarded(int parm, String placementId, String adType){}
    protected abstract void onInstanceClick(String placementId);
}
