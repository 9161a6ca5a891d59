package com.norlanex.mdt.config;

/** Block cipher helpers. */
public class BlockCipher {
    private static void reverseInPlace(int[] v) {
        for (int i = 0; i < v.length / 2; i++) {
            int tmp = v[i];
            v[i] = v[v.length - i - 1];
            v[v.length - i - 1] = tmp;
        }
    }

    /**
     * Reorders characters based on the bits in `flags`.
     */
    public static char[] reorder(long flags, char[] chars) {
        char[] out = new char[chars.length];
        int lo = 4;
        int hi = 0;
        for (int i = 0; i < chars.length; ++i) {
            if ((flags >>> i & 1L) == 1L && hi < 4 || lo >= out.length) {
                out[hi++] = chars[i];
            } else {
                out[lo++] = chars[i];
            }
        }
        return out;
    }

    /**
     * Runs sixteen Feistel rounds over the four-char block with the round keys
     * of `key` taken in reverse order and the lookup tables of {@link TeaTables}.
     * The block is overwritten with the result, which is also returned as two
     * ints. The `reverse` flag is not used.
     */
    public static int[] decryptBlock(char[] block, int[] key, boolean reverse) {
        int l = block[0] << 16 | block[1];
        int r = block[2] << 16 | block[3];
        reverseInPlace(key);
        for (int i = 0; i < 16; ++i) {
            int x = key[i] ^ l;
            TeaTables t = TeaTables.instance;
            int f = (t.sBoxes[0][x >>> 24] + t.sBoxes[1][(x >>> 16) & 0xFF]) ^ t.sBoxes[2][(x >>> 8) & 0xFF];
            l = (t.sBoxes[3][x & 0xFF] + f) ^ r;
            r = x;
        }
        int outR = key[16] ^ l;
        int outL = r ^ key[17];
        block[0] = (char) (outL >>> 16);
        block[1] = (char) outL;
        block[2] = (char) (outR >>> 16);
        block[3] = (char) outR;
        reverseInPlace(key);
        return new int[]{outL, outR};
    }

    /**
     * Deciphers one block with TEA using the 16-bit key words `k0..k3`.
     */
    public static void teaDecrypt(char[] v, char k0, char k1, char k2, char k3) {
        final char delta = 0xE370;
        char sum = delta;
        for (int i = 0; i < 16; ++i) {
            char v0 = v[0];
            char v1 = v[1];
            v1 -= (char) ((((v0 << 4) + k2) ^ (v0 + sum)) ^ ((v0 >>> 5) + k3));
            v[1] = v1;
            v0 -= (char) ((((v1 << 4) + k0) ^ (v1 + sum)) ^ ((v1 >>> 5) + k1));
            v[0] = v0;
            sum -= 40503;
        }
    }

    /**
     * Mixes two 4-char states in place. Modifies `y` and `state`.
     */
    public static void mix(char[] state, char[] y, int i) {
        char c = (char) ((state[i % 4] * 0x7FCE + y[(i + 2) % 4]) % 0xFFFF);
        y[(i + 3) % 4] = (char) ((state[(i + 3) % 4] * 0x7FCE + y[(i + 2) % 4]) / 0xFFFF);
        state[(i + 3) % 4] = c;
    }
}
