package com.norlanex.mdt.config;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import java.util.Map;

public final class JsBridgeState {

    private String callbackName;
    private String resultJson;

    private String pageUrl;
    private String pageTitle;
    private int pageIndex;

    private int state;
    private int timeout;
    private int priority;
    private int retryCount;
    private int flags;

    private String userAgent;
    private Map headers;

    private String errorMessage;
    private int errorCode;

    private int statusCode;
    private String message;
    private static int opCounterA = 0;
    private static int opCounterB = 1;

    public final String getCallbackName() {
        int counter = opCounterA;
        int step1 = (counter & 0x5f | counter ^ 0x5f) + (counter & 0x5f);
        opCounterB = step1 % 128;
        String value;
        switch (step1 % 2 == 0 ? 50 : 8) {
            case 8:
                value = callbackName;
                break;
            default:
                value = callbackName;
                break;
        }
        int counter2 = opCounterA;
        int step2 = ((counter2 & 0x1d) << 1) + (counter2 ^ 0x1d);
        opCounterB = step2 % 128;
        switch (step2 % 2 == 0 ? 55 : 58) {
            default:
                return value;
        }
    }

    public final void setCallbackName(String value) {
        int counter = opCounterB;
        int step1 = counter ^ 0x71;
        int step2 = (counter & 0x71) << 1;
        int step3 = ((step2 & step1) << 1) + (step1 ^ step2);
        opCounterA = step3 % 128;
        if (step3 % 2 != 0) {}
        callbackName = value;
        int counter2 = opCounterA;
        int step4 = counter2 & 0x47;
        int step5 = -(counter2 | 0x47);
        int step6 = ((-step5 | step4) << 1) - (-step5 ^ step4);
        opCounterB = step6 % 128;
        switch (step6 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public final String getResultJson() {
        int counter = opCounterB;
        int step1 = counter & 0x2d;
        int step2 = -(counter & 0x2d | counter ^ 0x2d);
        int step3 = (-step2 | step1) + (-step2 & step1);
        opCounterA = step3 % 128;
        if (step3 % 2 != 0) {}
        String value = resultJson;
        int counter2 = opCounterB;
        int step4 = (counter2 & 0x11 | counter2 ^ 0x11) + (counter2 & 0x11);
        opCounterA = step4 % 128;
        if (step4 % 2 != 0) {}
        return value;
    }

    public final void setResultJson(String value) {
        int counter = opCounterA + 111;
        opCounterB = counter % 128;
        if (counter % 2 == 0) {}
        resultJson = value;
        int counter2 = opCounterA;
        int step1 = counter2 & 0x43;
        int step2 = -(counter2 & 0x43 | counter2 ^ 0x43);
        int step3 = ((-step2 & step1) << 1) + (-step2 ^ step1);
        opCounterB = step3 % 128;
        switch (step3 % 2 == 0 ? 14 : 30) {
            case 30:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public final String getPageUrl() {
        int counter = opCounterB;
        int step1 = ((counter ^ 5 | counter & 5) << 1) - ((counter | 5) & ~(counter & 5));
        opCounterA = step1 % 128;
        String value;
        switch (step1 % 2 != 0 ? 0 : 1) {
            case 1:
                value = pageUrl;
                break;
            default:
                value = pageUrl;
                break;
        }
        return value;
    }

    public final void setPageUrl(String value) {
        int counter = opCounterA;
        int step1 = (counter ^ 0x7d | counter & 0x7d) << 1;
        int step2 = counter ^ 0x7d;
        int step3 = (-step2 | step1) + (-step2 & step1);
        opCounterB = step3 % 128;
        if (step3 % 2 == 0) {}
        pageUrl = value;
        int counter2 = opCounterB + 72 - 1;
        opCounterA = counter2 % 128;
        if (counter2 % 2 != 0) {}
    }

    public final String getPageTitle() {
        int counter = opCounterB + 81;
        opCounterA = counter % 128;
        String value;
        switch (counter % 2 != 0 ? 88 : 82) {
            case 82:
                value = pageTitle;
                break;
            default:
                value = pageTitle;
                break;
        }
        return value;
    }

    public final void setPageTitle(String value) {
        int counter = opCounterB;
        int step1 = ((counter & 0x44) << 1) + (counter ^ 0x44);
        int step2 = (step1 << 1) + ~step1;
        opCounterA = step2 % 128;
        if (step2 % 2 != 0) {}
        pageTitle = value;
        int counter2 = opCounterA + 39 - 1 - 1;
        opCounterB = counter2 % 128;
        switch (counter2 % 2 == 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public final int getPageIndex() {
        int counter = opCounterB + 49;
        opCounterA = counter % 128;
        int value;
        switch (counter % 2 != 0 ? 49 : 81) {
            case 49:
                value = pageIndex;
                break;
            default:
                value = pageIndex;
                break;
        }
        return value;
    }

    public final void setPageIndex(int value) {
        int counter = opCounterB;
        int step1 = counter & 0x1f;
        int step2 = counter | 0x1f;
        int step3 = ((step1 | step2) << 1) - (step2 ^ step1);
        opCounterA = step3 % 128;
        if (step3 % 2 != 0) {}
        pageIndex = value;
        int counter2 = opCounterB + 120 - 1;
        opCounterA = counter2 % 128;
        if (counter2 % 2 != 0) {}
    }

    public final void setState(int value) {
        int counter = opCounterA + 46 - 1;
        opCounterB = counter % 128;
        if (counter % 2 == 0) {}
        state = value;
        int counter2 = opCounterB;
        int step1 = ((counter2 ^ 0x49 | counter2 & 0x49) << 1) - ~-(~counter2 & 0x49 | counter2 & ~0x49) - 1;
        opCounterA = step1 % 128;
        switch (step1 % 2 != 0 ? 78 : 85) {
            default:
                return;
        }
    }

    public final int getTimeout() {
        int counter = opCounterA + 54;
        int step1 = (counter << 1) + ~counter;
        opCounterB = step1 % 128;
        int value;
        switch (step1 % 2 == 0 ? 5 : 4) {
            case 5:
                value = timeout;
                break;
            default:
                value = timeout;
                break;
        }
        return value;
    }

    public final void setTimeout(int value) {
        int counter = opCounterA;
        int step1 = counter & ~0x5b | ~counter & 0x5b;
        int step2 = (counter & 0x5b) << 1;
        int step3 = ((step2 & step1) << 1) + (step1 ^ step2);
        opCounterB = step3 % 128;
        if (step3 % 2 == 0) {}
        timeout = value;
        int counter2 = opCounterA;
        int step4 = ((counter2 & 0x68) << 1) + (counter2 ^ 0x68);
        int step5 = (step4 | 0xffffffff) + (step4 & ~0);
        opCounterB = step5 % 128;
        if (step5 % 2 == 0) {}
    }

    public final int getPriority() {
        int counter = opCounterB;
        int step1 = ((counter & 0x4a) << 1) + (counter ^ 0x4a);
        int step2 = (step1 << 1) + ~step1;
        opCounterA = step2 % 128;
        if (step2 % 2 != 0) {}
        int value = priority;
        int counter2 = opCounterA;
        int step3 = (counter2 ^ 0x3d | counter2 & 0x3d) << 1;
        int step4 = counter2 ^ 0x3d;
        int step5 = (-step4 | step3) + (-step4 & step3);
        opCounterB = step5 % 128;
        switch (step5 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return value;
    }

    public final void setPriority(int value) {
        int counter = opCounterB;
        int step1 = (counter ^ 0x57 | counter & 0x57) << 1;
        int step2 = -(~counter & 0x57 | counter & ~0x57);
        int step3 = ((step2 & step1) << 1) + (step1 ^ step2);
        opCounterA = step3 % 128;
        switch (step3 % 2 != 0 ? 70 : 66) {
            case 70:
                priority = value;
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                priority = value;
                break;
        }
        int counter2 = opCounterB + 33 - 1;
        int step4 = ((counter2 & ~0) << 1) + ~counter2;
        opCounterA = step4 % 128;
        if (step4 % 2 != 0) {}
    }

    public final int getRetryCount() {
        int counter = opCounterA;
        int step1 = ((counter | 0x35) << 1) - ((counter | 0x35) & ~(counter & 0x35));
        opCounterB = step1 % 128;
        if (step1 % 2 == 0) {}
        int value = retryCount;
        int counter2 = opCounterA;
        int step2 = ((counter2 | 0x2d) << 1) - (counter2 ^ 0x2d);
        opCounterB = step2 % 128;
        if (step2 % 2 == 0) {}
        return value;
    }

    public final void setRetryCount(int value) {
        int counter = opCounterB;
        int step1 = ~(counter & 0x79) & (counter | 0x79);
        int step2 = (counter & 0x79) << 1;
        int step3 = ((step1 | step2) << 1) - (step2 ^ step1);
        opCounterA = step3 % 128;
        if (step3 % 2 != 0) {}
        retryCount = value;
        int counter2 = opCounterA;
        int step4 = (counter2 & 0x53) - ~(counter2 & 0x53 | counter2 ^ 0x53) - 1;
        opCounterB = step4 % 128;
        if (step4 % 2 == 0) {}
    }

    public final void setFlags(int value) {
        int counter = opCounterA;
        int step1 = (counter & 0x3f) - ~(counter | 0x3f) - 1;
        opCounterB = step1 % 128;
        if (step1 % 2 == 0) {}
        flags = value;
        int counter2 = opCounterB + 39 - 1 - 1;
        opCounterA = counter2 % 128;
        if (counter2 % 2 != 0) {}
    }

    public final String getUserAgent() {
        int counter = opCounterA;
        int step1 = (counter | 3) + (counter & 3);
        opCounterB = step1 % 128;
        if (step1 % 2 == 0) {}
        String value = userAgent;
        int counter2 = opCounterB;
        int step2 = (counter2 ^ 5) - ~((counter2 & 5) << 1) - 1;
        opCounterA = step2 % 128;
        if (step2 % 2 != 0) {}
        return value;
    }

    public final void setUserAgent(String value) {
        int counter = opCounterA;
        int step1 = (counter ^ 0x6f) - ~((counter & 0x6f) << 1) - 1;
        opCounterB = step1 % 128;
        if (step1 % 2 == 0) {}
        userAgent = value;
        int counter2 = opCounterB + 87;
        opCounterA = counter2 % 128;
        switch (counter2 % 2 != 0 ? 0 : 1) {
            default:
                return;
        }
    }

    public final Map getHeaders() {
        int counter = opCounterA;
        int step1 = ~(counter & 3) & (counter | 3);
        int step2 = -((counter & 3) << 1);
        int step3 = (-step2 | step1) + (-step2 & step1);
        opCounterB = step3 % 128;
        if (step3 % 2 == 0) {}
        Map map = headers;
        int counter2 = opCounterB;
        int step4 = counter2 & 0x39;
        int step5 = counter2 | 0x39;
        int step6 = ((step4 | step5) << 1) - (step5 ^ step4);
        opCounterA = step6 % 128;
        if (step6 % 2 != 0) {}
        return map;
    }

    public final void setHeaders(Map value) {
        int counter = opCounterB;
        int step1 = (counter & ~3 | ~counter & 3) - ~((counter & 3) << 1) - 1;
        opCounterA = step1 % 128;
        if (step1 % 2 != 0) {}
        headers = value;
        int counter2 = opCounterB + 94;
        int step2 = (counter2 << 1) + ~counter2;
        opCounterA = step2 % 128;
        switch (step2 % 2 != 0 ? 0 : 1) {
            default:
                return;
        }
    }

    public static void evaluateOnMain(String script, ValueCallback callback) {
        Runnable runnable = new ScriptEvaluator(script, callback);
        switch (Looper.myLooper() == Looper.getMainLooper() ? 'T' : 'C') {
            case 'C':
                new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
                int counter2 = opCounterB;
                int step6 = counter2 & 0x63;
                int step7 = -(counter2 & 0x63 | counter2 ^ 0x63);
                int step8 = ((-step7 | step6) << 1) - (-step7 ^ step6);
                opCounterA = step8 % 128;
                switch (step8 % 2 != 0 ? '?' : ']') {
                    case ']':
                        break;
                    default:
                        try {
                            ((JsBridgeState) null).superHashCode();
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                break;
            default:
                int counter = opCounterB;
                int step1 = ((counter & 0x2b) << 1) + (~(counter & 0x2b) & (counter | 0x2b));
                opCounterA = step1 % 128;
                if (step1 % 2 != 0) {}
                runnable.run();
                int step2 = opCounterB;
                int step3 = step2 & 0x67;
                int step4 = -(step2 | 0x67);
                int step5 = ((-step4 & step3) << 1) + (-step4 ^ step3);
                opCounterA = step5 % 128;
                switch (step5 % 2 != 0 ? 'S' : 'A') {
                    default:
                        return;
                }
        }
    }

    public final String getMessage() {
        int counter = opCounterA;
        int step1 = (counter ^ 0x21 | counter & 0x21) << 1;
        int step2 = (counter | 0x21) & ~(counter & 0x21);
        int step3 = ((-step2 & step1) << 1) + (-step2 ^ step1);
        opCounterB = step3 % 128;
        if (step3 % 2 == 0) {}
        String value = message;
        int counter2 = opCounterB;
        int step4 = (counter2 | 0x51) + (counter2 & 0x51);
        opCounterA = step4 % 128;
        switch (step4 % 2 != 0 ? 42 : 3) {
            default:
                return value;
        }
    }

    public final void setMessage(String value) {
        int counter = opCounterA;
        int step1 = ((counter | 3) << 1) - (counter ^ 3);
        opCounterB = step1 % 128;
        if (step1 % 2 == 0) {}
        message = value;
        int counter2 = opCounterB + 124 - 1;
        opCounterA = counter2 % 128;
        switch (counter2 % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    public final String getErrorMessage() {
        int counter = opCounterB + 113;
        opCounterA = counter % 128;
        if (counter % 2 != 0) {}
        String value = errorMessage;
        int counter2 = opCounterB;
        int step1 = ((counter2 & 0x57) << 1) + (counter2 & ~0x57 | ~counter2 & 0x57);
        opCounterA = step1 % 128;
        switch (step1 % 2 != 0 ? 39 : 58) {
            default:
                return value;
        }
    }

    public final void setErrorMessage(String value) {
        int counter = opCounterA;
        int step1 = ((counter | 0xa) << 1) - (counter ^ 0xa);
        int step2 = (step1 << 1) + ~step1;
        opCounterB = step2 % 128;
        switch (step2 % 2 == 0 ? 76 : 64) {
            case 76:
                errorMessage = value;
                break;
            default:
                errorMessage = value;
                break;
        }
    }

    public final int getErrorCode() {
        int counter = opCounterA;
        int step1 = ((counter | 0x71) << 1) - (counter ^ 0x71);
        opCounterB = step1 % 128;
        int value;
        switch (step1 % 2 == 0 ? 97 : 23) {
            case 23:
                value = errorCode;
                break;
            default:
                value = errorCode;
                break;
        }
        return value;
    }

    public final void setErrorCode(int value) {
        int counter = opCounterA;
        int step1 = ((counter & 0x57) << 1) + (counter ^ 0x57);
        opCounterB = step1 % 128;
        switch (step1 % 2 == 0 ? 0 : 1) {
            case 1:
                errorCode = value;
                break;
            default:
                errorCode = value;
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    public final int getStatusCode() {
        int counter = opCounterB;
        int step1 = -2 - ~((counter | 0x54) + (counter & 0x54));
        opCounterA = step1 % 128;
        if (step1 % 2 != 0) {}
        int value = statusCode;
        int counter2 = opCounterB;
        int step2 = (counter2 & 0x5f) - ~(counter2 | 0x5f) - 1;
        opCounterA = step2 % 128;
        switch (step2 % 2 != 0 ? 80 : 15) {
            case 15:
                break;
            default:
                try {
                    ((JsBridgeState) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return value;
    }

    public final void setStatusCode(int value) {
        int counter = opCounterB;
        int step1 = (counter ^ 5 | counter & 5) << 1;
        int step2 = -(counter ^ 5);
        int step3 = (step2 | step1) + (step1 & step2);
        opCounterA = step3 % 128;
        if (step3 % 2 != 0) {}
        statusCode = value;
        int counter2 = opCounterB;
        int step4 = (counter2 | 0x5f) << 1;
        int step5 = -((counter2 | 0x5f) & ~(counter2 & 0x5f));
        int step6 = ((step5 & step4) << 1) + (step4 ^ step5);
        opCounterA = step6 % 128;
        switch (step6 % 2 != 0 ? 1 : 0) {
            default:
                return;
        }
    }

    // Called on a null reference by the branches above, so reaching it always throws.
    private int superHashCode() {
        return super.hashCode();
    }
}
