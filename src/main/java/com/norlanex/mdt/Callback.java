/*
 * Callback handed to CoreManager.start by AdtAds.init, with success and error-message methods.
 */
package com.norlanex.mdt;

public interface Callback {

    void onSuccess();

    void onError(String message);
}
