/*
 * initialize returns early for a null context. Otherwise it logs a string from decodeString and
 * looks up a TaskInfo service in ServiceRegistry.registry. If no service is found it returns; if
 * one is found it deactivates the ResultCache singleton and logs a second string. Any Throwable in
 * that block instead leads to LogPrinter.initialize and an early return. The static state and
 * counter values change on each call, and counter is advanced only on the full path.
 */
package com.norlanex.mdt.config;

import android.content.Context;

public final class StringDecoder {
    private static int state = 0;
    private static int counter = 1;
    private static long key = 4600084970350352188L;

    private static String decodeString(final String input) {
        int step = counter + 91;
        state = step % 128;
        // throw null raises a NullPointerException; with counter at 1 the step is 92, which is
        // even, so decoding proceeds.
        if (step % 2 != 0) {
            throw null;
        }
        final char[] chars = input.toCharArray();
        // The first character acts as a per-string key and is not output, so the result is one
        // character shorter than the input.
        final char xorKey = chars[0];

        final char[] out = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            int round = counter + 103;
            state = round % 128;
            if (round % 2 != 0) {
                out[i >> 1] = (char) ((chars[i] & (i << xorKey)) * key);
                i += 86;
            } else {
                // Each character is XORed with its index times the key character and then with the
                // long key; the cast to char keeps only the low 16 bits.
                out[i - 1] = (char) ((chars[i] ^ (i * xorKey)) ^ key);
                i++;
            }
        }

        return new String(out);
    }

    public static void initialize(Context context) {
        int mixed = ((counter ^ 0x71) | (counter & 0x71)) << 1;
        int flipped = (~counter & 0x71) | (counter & ~0x71);
        // These steps reduce to counter + 0x71, because 2(c | x) - (c ^ x) equals c + x. With
        // counter 1, the step is 114, which is even, so no exception is thrown.
        int step = ((-flipped & mixed) << 1) + (-flipped ^ mixed);
        state = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (context == null) {
            // This reduces to counter + 0x25, i.e. counter + 37, since (c ^ x) + ((c & x) << 1)
            // equals c + x.
            int next = (~(counter & 0x25) & (counter | 0x25)) - ~((counter & 0x25) << 1) - 1;
            state = next % 128;
            return;
        }
        try {
            String name = decodeString("").intern();
            decodeString("").intern();
            LogPrinter.log(name);
            if (ServiceRegistry.registry.getService(decodeString("").intern(), TaskInfo.class) == null) {
                int low = counter & 0x51;
                int high = (counter & 0x51) | (counter ^ 0x51);
                // high is counter | 0x51 and low is counter & 0x51, so next is counter + 0x51,
                // i.e. counter + 81.
                int next = (high | low) + (low & high);
                state = next % 128;
                return;
            }
            ResultCache resultCache = ResultCache.getInstance();
            context.getApplicationContext();
            resultCache.deactivate();

            String name2 = decodeString("").intern();
            decodeString("").intern();
            LogPrinter.log(name2);
        } catch (Throwable throwable) {
            decodeString("").intern();
            LogPrinter.initialize();
            return;
        }
        // This sets counter to (state + 25) % 128.
        counter = (state + 27 - 1 - 1) % 128;
    }
}
