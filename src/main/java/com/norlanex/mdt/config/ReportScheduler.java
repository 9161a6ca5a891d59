package com.norlanex.mdt.config;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ReportScheduler {
    private static char keyFourth;
    private static char keyThird;
    private static char keySecond;
    private static char keyFirst;
    private static final ReportScheduler instance;
    private boolean started;

    static {
        ReportScheduler.keyFourth = '\u585a';
        ReportScheduler.keyThird = '\u9480';
        ReportScheduler.keySecond = '\u0149';
        ReportScheduler.keyFirst = '\u9881';
        instance = new ReportScheduler();
    }

    private ReportScheduler() {
        this.started = false;
    }

    // Deciphers the string two chars at a time; the first decoded char holds the length.
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        final char[] result = new char[chars.length];
        final char[] block = new char[2];
        int i = 0;
        while (i < chars.length) {
            block[0] = chars[i];
            block[1] = chars[i + 1];
            BlockCipher.decipherBlock(block, ReportScheduler.keyFirst, ReportScheduler.keySecond, ReportScheduler.keyThird, ReportScheduler.keyFourth);
            result[i] = block[0];
            result[i + 1] = block[1];
            i += 2;
        }
        final char length = result[0];
        return new String(result, 1, length);
    }

    public static ReportScheduler getInstance() {
        return ReportScheduler.instance;
    }

    public final void scheduleReports(final int lng) {
        final Context context = ServiceRegistry.INSTANCE.getContext();
        if (context == null) {
            return;
        }
        if (this.started) {
            decode("").intern();
            LogPrinter.initializeLazy();
            return;
        }
        String.format(Locale.getDefault(), decode("").intern(), lng);
        LogPrinter.initializeLazy();
        this.started = true;
        try {
            TaskScheduler.schedule(new ReportTask(this), 10L, lng * 60L, TimeUnit.SECONDS);
            TaskScheduler.schedule(new StatusTask(this), 30L, 5L, TimeUnit.SECONDS);
        }
        catch (Exception ex) {
            new StringBuilder().append(decode("").intern()).append(ex.toString());
            LogPrinter.initializeLazy();
        }
    }
}
