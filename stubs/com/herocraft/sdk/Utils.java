// Stand-in for the publisher's SDK class com.herocraft.sdk.Utils: resources from the app's assets,
// sleep, gc, random numbers, UTF bytes, quiet closers. Tracking, browser and SMS do nothing here.
package com.herocraft.sdk;

import com.herocraft.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class Utils {

    private static final Random random = new Random();

    public static void gc() {
        System.gc();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** A random number from lo to hi, both included. */
    public static int getRandomInt(int lo, int hi) {
        if (hi <= lo) {
            return lo;
        }
        synchronized (random) {
            return lo + random.nextInt(hi - lo + 1);
        }
    }

    /**
     * The app's asset of the given J2ME resource name ("/maps/1.map" is the asset "maps/1.map"),
     * fully read; null when it is missing.
     */
    public static InputStream getResourceAsStream(String name) {
        if (name == null) {
            return null;
        }
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        InputStream in = null;
        try {
            in = AppCtrl.context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            closeInputStream(in);
        }
    }

    public static void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public static void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Decodes UTF-8 bytes; with prefixed, the bytes start with a 2-byte big-endian length (as
     * written by DataOutput.writeUTF). Never throws: a short array gives what it holds, null gives null.
     */
    public static String utfBytes2String(byte[] b, boolean prefixed) {
        if (b == null) {
            return null;
        }
        int off = 0;
        int len = b.length;
        if (prefixed) {
            if (b.length < 2) {
                return "";
            }
            off = 2;
            len = Math.min(((b[0] & 0xFF) << 8) | (b[1] & 0xFF), b.length - 2);
        }
        try {
            return new String(b, off, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Analytics: nothing is sent. */
    public static void track(String path) {
    }

    /** No browser is opened. */
    public static void openBrowser(String url) {
    }

    /** Nothing is ever sent. */
    public static void sendSMS(String number, String text) {
    }
}
