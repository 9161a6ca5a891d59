package com.norlanex.mdt.config;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

final class JsResultCallback implements ValueCallback {
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static int decodeKey = 177;

    private ScriptEvaluator task;

    JsResultCallback(ScriptEvaluator evaluator) {
        task = evaluator;
    }

    // Shifts each char, then optionally rotates and reverses the result.
    private static String decodeText(int shift, int length, boolean reverse, String text, int rotate) {
        int i = 0;
        int step1 = cursorB + 39;
        cursorA = step1 % 128;
        if (step1 % 2 != 0) {
        }
        int step2 = cursorA + 73;
        cursorB = step2 % 128;
        char[] chars = (char[]) (step2 % 2 == 0 ? text.toCharArray() : text.toCharArray());
        char[] shifted = new char[length];
        for (int pos = 0; pos < length; pos++) {
            shifted[pos] = (char) (chars[pos] + shift);
            shifted[pos] = (char) (((short) shifted[pos]) - ((short) decodeKey));
        }
        if (rotate > 0) {
            int step3 = cursorB + 25;
            cursorA = step3 % 128;
            if (step3 % 2 != 0) {
            }
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            System.arraycopy(copy, 0, shifted, length - rotate, rotate);
            System.arraycopy(copy, rotate, shifted, 0, length - rotate);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            while (true) {
                switch (i < length ? (char) 24 : 'Y') {
                    case 24:
                        result[i] = shifted[(length - i) - 1];
                        i++;
                        continue;
                    default:
                        break;
                }
                break;
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }

    @Override
    public final void onReceiveValue(Object value) {
        int i = 1;
        String json = (String) value;
        l1:
        {
            try {
                String tag = decodeText(251, 2, true, "", 1).intern();
                new StringBuilder().append(decodeText(278, 6, false, "", 2).intern()).append(json);
                LogPrinter.log(tag);
                if (TextUtils.isEmpty(json)) {
                    break l1;
                }
                JSONObject object = new JSONObject(json);
                Class c = Class.forName(decodeText(274, 44, true,
                        "", 19).intern());
                Object o = c.getDeclaredMethod(decodeText(280, 13, true,
                        "", 10).intern()).invoke(c);
                WebView view = (WebView) o.getClass()
                        .getDeclaredMethod(decodeText(278, 10, true, "", 7)
                                .intern()).invoke(o);
                int sdkCheck = Build.VERSION.SDK_INT > 19 ? 0 : 1;
                switch (sdkCheck) {
                    case 0:
                        int counter = cursorB;
                        int step1 = ((counter & 111) << 1) + (counter ^ 111);
                        cursorA = step1 % 128;
                        if (step1 % 2 != 0) {
                        }
                        try {
                            view.evaluateJavascript(object.getString(decodeText(287, 2, false, "", 2).intern()),
                                    task.callback);
                            int step2 = cursorB;
                            int step3 = ((step2 & 123) << 1) + (step2 ^ 123);
                            cursorA = step3 % 128;
                            if (step3 % 2 != 0) {
                            }
                        } catch (Throwable e) {
                            decodeText(273, 23, true,
                                    "", 22).intern();
                            LogPrinter.initialize();
                            return;
                        }
                    default:
                        break;
                }
                int step4 = cursorA;
                int step5 = ((step4 | 67) << 1) - (step4 ^ 67);
                cursorB = step5 % 128;
                switch (step5 % 2 != 0 ? 0 : i) {
                    default:
                        return;
                }
            } catch (Throwable e2) {
                decodeText(273, 23, true,
                        "", 22).intern();
                LogPrinter.initialize();
                return;
            }
        }
        int step6 = cursorB;
        int step7 = step6 & 35;
        int step8 = step6 & 35 | step6 ^ 35;
        int step9 = ((step8 & step7) << 1) + (step7 ^ step8);
        cursorA = step9 % 128;
        if (step9 % 2 != 0) {
        }
    }
}
