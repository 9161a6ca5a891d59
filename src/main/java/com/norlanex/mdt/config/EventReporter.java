package com.norlanex.mdt.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

public final class EventReporter {

    private static char[] encodedStrings = {};

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    // Runs the callback on the main thread, directly when already there.
    static void access$3100(EventReporter reporter, String result) {
        Runnable runnable = new MainThreadCallback(reporter, result);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);
        }
    }

    public final void report(final String tk, final int st, final String ms, final int tr) {

        final String tag = decodeString(0, '\ufa90', 2).intern();
        final String safeMessage = ms == null ? "" : ms;
        // Log texts are still built, but only the tag is handed to the logger.
        new StringBuilder().append(decodeString(16, '\ubf40', 6).intern()).append(tk);
        LogPrinter.log(tag);


        TaskInfo taskInfo = (TaskInfo) ServiceRegistry.instance.get(decodeString(22, '\ubc55', 6).intern(), TaskInfo.class);
        if (taskInfo == null) {
            decodeString(28, '\0', 14).intern();
            LogPrinter.log(tag);
            return;
        }

        if (ServiceRegistry.instance.getSession() == null) {
            decodeString(42, '\ud296', 13).intern();
            LogPrinter.log(tag);
            return;
        }

        String.format(Locale.getDefault(), decodeString(55, '\0', 35).intern(), tk, Integer.valueOf(st));
        LogPrinter.log(tag);

        try {

            final String tok = (String) ServiceRegistry.instance.get(decodeString(90, '\0', 13).intern(), String.class);

            if (!TextUtils.isEmpty(tok)) {

                String url = taskInfo.getUrl();

                if (!TextUtils.isEmpty(url)) {

                    final String separator = decodeString(132, '\u6598', 4).intern();

                    final FormData form = new FormData()
                            .add(decodeString(136, '\u3967', 1).intern(), decodeString(137, '\0', 1).intern())
                            .add(decodeString(138, '\uef01', 1).intern(), ServiceRegistry.instance.get(decodeString(139, '\0', 6).intern(), String.class))
                            .add(decodeString(145, '\uf1c8', 2).intern(), 187)
                            .add(decodeString(147, '\ub6e5', 4).intern(), ServiceRegistry.instance.get(decodeString(151, '\0', 10).intern(), String.class));
                    final String endpoint = url + separator + form.toEncodedString();

                    String.format(decodeString(161, '\0', 11).intern(), endpoint);
                    LogPrinter.log(tag);

                    final JSONObject requestParams = new JSONObject();
                    requestParams.put(decodeString(172, '\uc90f', 2).intern(), System.currentTimeMillis());
                    requestParams.put(decodeString(174, '\udc03', 1).intern(), tok);
                    requestParams.put(decodeString(175, '\0', 1).intern(), tk);
                    requestParams.put(decodeString(176, '\u5d8a', 1).intern(), Integer.toString(st));
                    requestParams.put(decodeString(177, '\0', 4).intern(), safeMessage);
                    requestParams.put(decodeString(181, '\0', 3).intern(), ServiceRegistry.instance.get(decodeString(184, '\u7ef5', 11).intern(), String.class));


                    requestParams.put(decodeString(195, '\u1c95', 3).intern(), st == 2 ? 1 : 0);
                    requestParams.put(decodeString(198, '\u46d8', 4).intern(), ReportState.current());
                    requestParams.put(decodeString(202, '\u501e', 3).intern(), tr);


                    final String data = requestParams.toString().trim();

                    new StringBuilder().append(decodeString(205, '\0', 11).intern()).append(data);
                    LogPrinter.log(tag);

                    final boolean posted = url.endsWith(decodeString(216, '\0', 13).intern());
                    TaskScheduler.execute(new DecodeTask(this, endpoint, data, posted));
                } else {
                    decodeString(113, '\0', 19).intern();
                    LogPrinter.log(tag);
                }
            } else {
                decodeString(103, '\0', 10).intern();
                LogPrinter.log(tag);
            }
        } catch (Throwable error) {
            decodeString(229, '\0', 22).intern();
            LogPrinter.logError();
        }
    }

    public final void flush() {
        try {
            TaskScheduler.execute(new FlushTask(this));
        } catch (Exception e) {
            String tag = decodeString(0, '\ufa90', 2).intern();
            new StringBuilder().append(decodeString(2, '\0', 14).intern()).append(e.toString());
            LogPrinter.log(tag);
        }
    }

    private static String decodeString(final int offset, final char key, final int len) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i ++) {
            buf[i] = (char) (encodedStrings[offset + i] ^ i * 2613374578383545862L ^ key);
        }
        return new String(buf);
    }
}
