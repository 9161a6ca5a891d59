/*
 * Reports the initialization outcome, with a platform string on success and an error string
 * otherwise.
 */
package com.norlanex.mdt.mediation;

public interface InitListener {

    void onSuccess(String platform);
    void onError(String error);
}
