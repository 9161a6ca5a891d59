/*
 * Adds ready and closed notifications to the base ad listener callbacks.
 */
package com.norlanex.mdt.interactive;

import com.norlanex.mdt.core.AdListener;

public interface InteractiveAdListener extends AdListener {
    void onAdReady();
    void onAdClosed();
}
