/*
 * Holds an Android Context and, when run, hands it to ReportSender.report.
 */
package com.norlanex.mdt.config;

import android.content.Context;

final class ContextTask implements Runnable
{
    private Context context;

    ContextTask(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run()
    {
        ReportSender.report(context);
    }
}
