/*
 * Wraps a callback as a Runnable so its onSuccess call can be scheduled and run later.
 */
package com.norlanex.mdt.core;

import com.norlanex.mdt.Callback;

final class SuccessNotifier implements Runnable
{
    private Callback callback;

    SuccessNotifier(Callback cb)
    {
        this.callback = cb;
    }

    @Override
    public final void run()
    {
        this.callback.onSuccess();
    }
}
