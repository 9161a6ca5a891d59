/*
 * Builds and sends one report for EventReporter. The payload string becomes bytes through
 * StringCipher.encrypt, and a string is rebuilt from a slice of the static source table. The key,
 * the encrypted payload, the rebuilt string and the trusted flag all go to HttpsPoster.post. The
 * slice goes through a running-difference pass, a rotation by key2 and a subtraction of key1. Any
 * throwable escapes run unchecked through sneakyThrow.
 */
package com.norlanex.mdt.config;

final class DecodeTask implements Runnable {
    // Rolling state that selects between the branches below.
    private static int counter = 0;
    private static int toggle = 1;
    private static char[] source = {};

    private EventReporter owner;
    private String key;
    private String payload;
    private boolean trusted;

    DecodeTask(EventReporter owner, String key, String payload, boolean trusted) {
        this.owner = owner;
        this.key = key;
        this.payload = payload;
        this.trusted = trusted;
    }

    @Override
    public final void run() {
        try {
            toggle = (counter + 87) % 128;
            String key = this.key;
            byte[] payload = StringCipher.encrypt(this.payload);
            // Read as offset into source, slice length, subtracted amount and rotation distance.
            int[] spec = {};
            byte[] flags = (byte[]) "".getBytes("ISO-8859-1");
            int idx = spec[0];
            int len = spec[1];
            int key1 = spec[2];
            int key2 = spec[3];
            char[] slice = new char[len];
            System.arraycopy(source, idx, slice, 0, len);
            if (flags != null) {
                char[] buf2 = new char[len];
                char prev = 0;
                for (int i = 0; i < len; ++i) {
                    // Each output is twice the input minus the previous output, plus one when the
                    // flag is 1. For example, inputs 65 and 66 with flags 0 and 1 give 130, then
                    // 132 + 1 - 130 = 3.
                    int mixed = slice[i] << 1;
                    if (flags[i] != 1) {
                        mixed -= prev;
                    } else {
                        mixed += 1 - prev;
                    }
                    buf2[i] = (char) mixed;
                    prev = buf2[i];
                }
                counter = (toggle + 69) % 128;
                slice = buf2;
            }
            if (key2 > 0) {
                toggle = (counter + 95) % 128;
                // The parity of toggle selects the branch. The odd branch rotates left by key2, so
                // len 5 with key2 2 turns abcde into cdeab.
                if (toggle % 2 != 0) {
                    char[] temp = new char[len];
                    System.arraycopy(slice, 0, temp, 0, len);
                    System.arraycopy(temp, 0, slice, len - key2, key2);
                    System.arraycopy(temp, key2, slice, 0, len - key2);
                } else {
                    char[] temp = new char[len];
                    System.arraycopy(slice, 1, temp, 0, len);
                    System.arraycopy(temp, 1, slice, len >> key2, key2);
                    System.arraycopy(temp, key2, slice, 0, len >>> key2);
                }
            }
            if (key1 > 0) {
                for (int k = 0; k < len; ++k) {
                    // The char cast wraps modulo 65536. For example, 'd' (100) with key1 3 becomes
                    // 'a'.
                    slice[k] = (char) (slice[k] - key1);
                }
            }
            String value = new String(slice);
            HttpsPoster.post(key, payload, value.intern(), this.trusted);
            toggle = (counter + 75) % 128;
            if (toggle % 2 == 0) {
                // Dereferences null on purpose; this branch always throws a NullPointerException.
                ((Object) null).hashCode();
            }
        } catch (Throwable t) {
            // Catches Errors as well as exceptions and rethrows the same object, because run
            // cannot declare checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
