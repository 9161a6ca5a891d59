/*
 * Static entry points gate ad work behind one initialisation. startLoading stops on rooted
 * devices, parses the config, registers it with ServiceRegistry, runs SdkStateChecker and
 * StringDecoder, and then sets ready. displayContent, reportEvent and loadContent return without
 * work until ready is set, and after that they delegate to ResultCache. getPageText delegates
 * without that check. Exceptions from the delegates are logged, not rethrown.
 */
package com.norlanex.mdt.config;

import android.content.Context;

/**
 * Entry points that check readiness and forward to {@link ResultCache}.
 *
 * <p>{@code step} and {@code nextStep} only feed the parity checks below; on some
 * parities a method is called on a null reference, which throws.
 */
public final class PageLoader {
	private static int step = 0;
	private static int nextStep = 1;
	private static char[] keyChars = new char[]{};
	private static long keyMask = 3932656922071382940L;
    private static boolean ready = false;

    static {
        nextStep = (step + 35) % 128;
    }

    /**
     * Parses the config, registers it and marks the loader as ready.
     */
    public static void startLoading(Context ctx, String adConfig) {
    	step = (nextStep + 119) % 128;
        // A rooted device ends startup here, so ready stays false and the gated entry points keep
        // returning without work.
        if (RootDetector.isRooted(ctx)) {
            decryptChars(7, 0, '\u0f9e').intern();
            LogPrinter.logEvent();
            step = (nextStep + 47) % 128;
            return;
        }

        TaskInfo config = AdConfigParser.parseConfig(adConfig);
        // When parsing fails, ready also stays false and nothing is registered.
        if (config == null) {
        	int task_0 = nextStep + 41;
        	step = task_0 % 128;
			if (task_0 % 2 != 0) {
				decryptChars(106, 59, '\ufa2c').intern();
			} else {
				decryptChars(14, 24, '\ufa2c').intern();
			}
			LogPrinter.logEvent();
			return;
		}
        decryptChars(8, 38, '\uc8ef').intern();
        LogPrinter.logEvent();

        // The registry receives the Context before the parsed config is inserted under the key
        // from decryptChars.
        ServiceRegistry.INSTANCE.init(ctx);
        ServiceRegistry.INSTANCE.insertService(decryptChars(6, 46, '\ube2c').intern(), config);

        // A failing state check is only logged, and startup still goes on to setupEnvironment and
        // sets ready.
        try {
            new SdkStateChecker();
            SdkStateChecker.check();
            step = (nextStep + 55) % 128;
        } catch (Exception e) {
        	new StringBuilder().append(decryptChars(13, 135, '\u9d47').intern()).append(e.getMessage());
        	LogPrinter.logEvent();
        }

        setupEnvironment(ctx);
        // This is reached even when setupEnvironment failed, because that method catches its own
        // exceptions.
        ready = true;
        nextStep = (step + 77) % 128;
    }

    /**
     * Logs and swallows exceptions from StringDecoder.setup, so the caller cannot tell whether
     * setup succeeded.
     */
    private static void setupEnvironment(Context ctx) {
        try {
            new StringDecoder();
            StringDecoder.setup(ctx);
        } catch (Exception e) {
        	new StringBuilder().append(decryptChars(13, 122, '\uf223').intern()).append(e.getMessage());
        	LogPrinter.logEvent();
			return;
        }
        nextStep = (step + 105) % 128;
    }

    /**
     * Synchronized on the class together with reportEvent and loadContent, so these three run one
     * at a time. startLoading and getPageText are not synchronized.
     */
    public static synchronized void displayContent(Context ctx, int adType, String conf, int id, Object param, LoadListener l) {
		int _x = step + 79;
		nextStep = _x % 128;
		try {
			if (_x % 2 == 0) {
				// the call on null throws and is caught below
				((PageLoader) null).superHashCode();
			}
			// Before a successful startLoading, the call returns without reaching ResultCache, so
			// l is not called from here.
			if (!ready) {
				step = (nextStep + 103) % 128;
				return;
			}
			ResultCache.getInstance().loadAndNotify(ctx, adType, conf, id, param, l);
		} catch (Exception e) {
			new StringBuilder().append(decryptChars(17, 72, '\0').intern()).append(e.getMessage());
			LogPrinter.logEvent();
			return;
		}
		step = (nextStep + 37) % 128;
	}

    public static synchronized void reportEvent(String url, int decision, String extra, int pol) {
		step = (nextStep + 15) % 128;
		if (!ready) {
			step = (nextStep + 19) % 128;
			return;
		}
		try {
			ResultCache.getInstance();
			// An exception while reporting is logged, and the method then returns normally.
			ResultCache.reportResult(url, decision, extra, pol);
		} catch (Exception e) {
			new StringBuilder().append(decryptChars(17, 105, '\u79fe').intern()).append(e.getMessage());
			LogPrinter.logEvent();
			return;
		}
		int $ = nextStep + 115;
		step = $ % 128;
		if ($ % 2 != 0) {
			((PageLoader) null).superHashCode();
		}
	}

    public static synchronized void loadContent(Context ctx, int adType, String url, int id, Object param, LoadListener l) {
		nextStep = (step + 95) % 128;
		if (!ready) {
			nextStep = (step + 95) % 128;
			return;
		}
		try {
			ResultCache.getInstance();
			// Same gating as displayContent, but this path goes through cacheAndNotify and needs
			// no Context.
			ResultCache.cacheAndNotify(adType, url, id, param, l);
		} catch (Exception e) {
			new StringBuilder().append(decryptChars(16, 89, '\ueed9').intern()).append(e.getMessage());
			LogPrinter.logEvent();
			return;
		}
		nextStep = (step + 41) % 128;
	}

    /**
     * Builds n characters from keyChars starting at index k. Each one is XORed with its index
     * times keyMask and with m, and the cast keeps the low 16 bits. For example, n = 2 with k = 5
     * reads keyChars[5] and keyChars[6]. This requires k + n <= keyChars.length.
     */
    private static String decryptChars(int n, int k, char m) {
		nextStep = (step + 93) % 128;
		char[] o = new char[n];
		for (int i = 0; i < n;) {
			nextStep = (step + 79) % 128;
			o[i] = (char) (keyChars[k + i] ^ i * keyMask ^ m);
			i++;
		}
		return new String(o);
	}

    /**
     * Neither gated on ready nor synchronized. If the cache throws, it logs and returns the empty
     * string it started with.
     */
    public static String getPageText(String name, int flags) {
    	step = (nextStep + 37) % 128;
		String str = "";
		try {
			ResultCache.getInstance();
			str = ResultCache.getCached(name, flags);
		} catch (Exception e) {
			new StringBuilder().append(decryptChars(20, 52, '\0').intern()).append(e.getMessage());
			LogPrinter.logEvent();
		}
		int _x = nextStep + 5;
		step = _x % 128;
		if (_x % 2 != 0) {
			((PageLoader) null).superHashCode();
		}
		return str;
	}

    public abstract static class LoadListener {
    	public abstract void onResult(String result);
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
