package com.norlanex.mdt.config;

import android.content.Context;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ReportScheduler2 {
    private static final ReportScheduler2 instance;
    // Branch state counters, updated on every call.
    static int seedIndex;
    static int lastIndex;
    private static long key;
    ReportUploader reporter;
    private RemoteConfig config;
    private boolean started;

    private ReportScheduler2() {
        this.started = false;
        this.config = RemoteConfig.getInstance();
        this.reporter = ReportUploader.getInstance();
    }

    public static ReportScheduler2 getInstance() {
        int tmp = seedIndex;
        int tmp2 = ((tmp & 0x3D) << 1) + (tmp ^ 0x3D);
        lastIndex = tmp2 % 128;
        ReportScheduler2 result;
        if (tmp2 % 2 == 0) {
            result = instance;
            ((Object) null).hashCode();
        } else {
            result = instance;
        }
        int tmp3 = seedIndex;
        int tmp4 = (tmp3 ^ 0x29) - ~((tmp3 & 0x29) << 1) - 1;
        lastIndex = tmp4 % 128;
        return result;
    }

    // XOR-decodes a string whose first char is the key.
    private static String decodeString(String input) {
        int tmp = lastIndex + 5;
        seedIndex = tmp % 128;
        if (tmp % 2 != 0) {
        }
        char[] charArray = input.toCharArray();
        int tmp3 = lastIndex + 27;
        seedIndex = tmp3 % 128;
        if (tmp3 % 2 != 0) {
        }
        final char[] chars = charArray;
        final char c = chars[0];
        final char[] chars2 = new char[chars.length - 1];
        int n = 1;
        while (n < chars.length) {
            chars2[n - 1] = (char) (int) (chars[n] ^ n * c ^ key);
            n++;
            int n3 = seedIndex + 33;
            lastIndex = n3 % 128;
            if (n3 % 2 == 0) {
            }
        }
        return new String(chars2);
    }

    public final void scheduleReport(final int intervalMinutes) {
        int tmp = lastIndex;
        int tmp2 = (tmp & 0x51) + (tmp | 0x51);
        seedIndex = tmp2 % 128;
        Context context;
        if (tmp2 % 2 != 0) {
            context = ServiceRegistry.instance.getContext();
            ((Object) null).hashCode();
        } else {
            context = ServiceRegistry.instance.getContext();
        }
        if (context == null) {
            final int n4 = lastIndex;
            int n5 = (n4 & 0x7D) + (n4 | 0x7D);
            seedIndex = n5 % 128;
            return;
        }
        if (!started) {
            String.format(Locale.getDefault(), decodeString("").intern(),
                    Integer.valueOf(intervalMinutes));
            LogPrinter.initializeLazy();
            this.started = true;
            try {
                TaskScheduler.scheduleFixedDelay(new ReportTask(this), 10L, intervalMinutes * 60L, TimeUnit.SECONDS);
                final PlaybackRunnable playbackRunnable = new PlaybackRunnable(this);
                final int jitter = new Random().nextInt(11);
                TaskScheduler.scheduleFixedDelay(playbackRunnable, 30L, ((jitter | 0xA) << 1) - (jitter ^ 0xA), TimeUnit.SECONDS);
            } catch (Exception ex) {
                new StringBuilder()
                        .append(decodeString("").intern()).append(ex.toString());
                LogPrinter.initializeLazy();
                return;
            }
            int tmp3 = lastIndex;
            int tmp4 = (tmp3 | 0x6D) + (tmp3 & 0x6D);
            seedIndex = tmp4 % 128;
            return;
        }
        final int n9 = seedIndex;
        final int n12 = (n9 & ~0x27 | ~n9 & 0x27) - ~((n9 & 0x27) << 1) - 1;
        lastIndex = n12 % 128;
        if (n12 % 2 == 0) {
            decodeString("").intern();
            LogPrinter.initializeLazy();
            ((Object) null).hashCode();
        } else {
            decodeString("").intern();
            LogPrinter.initializeLazy();
        }
        int n13 = seedIndex + 7;
        lastIndex = n13 % 128;
        if (n13 % 2 == 0) {
        }
    }

    static {
        ReportScheduler2.seedIndex = 0;
        ReportScheduler2.lastIndex = 1;
        ReportScheduler2.key = -127332759325282788L;
        instance = new ReportScheduler2();
        int tmp = lastIndex;
        int tmp2 = ((tmp & 0x59) << 1) + (tmp ^ 0x59);
        seedIndex = tmp2 % 128;
        if (tmp2 % 2 == 0) {
        }
    }
}
