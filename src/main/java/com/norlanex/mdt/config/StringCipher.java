package com.norlanex.mdt.config;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class StringCipher {
    private static byte[] keyBytes = new byte[]{};
    private static char[] charTable = new char[]{};
    private static boolean useCharTable = true;
    private static int shift = 195;
    private static boolean useDirectTable = true;
    // Branch state counters, updated on every call.
    private static int seed = 0;
    private static int state = 1;

    public static byte[] encrypt(String plaintext) {
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes,
                    StringCipher.decodeString(127, null, null, "").intern());
            Cipher cipher = Cipher.getInstance(
                    StringCipher.decodeString(127, null, null, "").intern());
            byte[] input = plaintext.getBytes(Charset.forName(
                    StringCipher.decodeString(127, null, null, "").intern()));
            cipher.init(1, keySpec);
            result = cipher.doFinal(input);
        } catch (Exception e) {
            return result;
        }
        int tmp = seed;
        int tmp1 = (tmp ^ 0x53 | tmp & 0x53) << 1;
        int tmp2 = -(tmp ^ 0x53);
        int tmp3 = ((tmp2 & tmp1) << 1) + (tmp1 ^ tmp2);
        state = tmp3 % 128;
        return result;
    }

    public static byte[] encryptBytes(byte[] input) {
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes,
                    StringCipher.decodeString(127, null, null, "").intern());
            Cipher cipher = Cipher.getInstance(
                    StringCipher.decodeString(127, null, null, "").intern());
            cipher.init(1, keySpec);
            result = cipher.doFinal(input);
        } catch (Exception e) {
            return result;
        }
        int tmp = seed;
        int tmp1 = ((tmp | 0x4D) << 1) - (tmp ^ 0x4D);
        state = tmp1 % 128;
        return result;
    }

    // Reverses the encoded bytes and maps each one through the char table.
    private static String decodeString(int tableOffset, String fallback, int[] keyOffsets, String encoded) throws UnsupportedEncodingException {
        int index = 0;
        int tmp = state + 65;
        seed = tmp % 128;
        if (tmp % 2 != 0) {
        }
        byte[] encodedBytes = encoded.getBytes("ISO-8859-1");
        char[] table = charTable;
        int shiftValue = shift;
        String decoded;
        if (useCharTable) {
            int sourceLength = encodedBytes.length;
            char[] charBuffer = new char[sourceLength];
            int i = 0;
            while (i < sourceLength) {
                charBuffer[i] = (char) (table[encodedBytes[sourceLength - 1 - i] + 127] - shiftValue);
                i++;
                int tmp3 = state + 115;
                seed = tmp3 % 128;
            }
            decoded = new String(charBuffer);
        } else {
            if (!useDirectTable) {
                int len = ((Object[]) null).length;
                char[] charBuffer = new char[len];
                while (index < len) {
                    charBuffer[index] = (char) (table[((int[]) null)[len - 1 - index] - 127] - shiftValue);
                    index++;
                }
                return new String(charBuffer);
            }
            int tmp2 = seed + 39;
            state = tmp2 % 128;
            int len;
            char[] charBuffer;
            int i;
            if (tmp2 % 2 == 0) {
                len = ((Object[]) null).length;
                charBuffer = new char[len];
                i = 1;
            } else {
                len = ((Object[]) null).length;
                charBuffer = new char[len];
                i = 0;
            }
            while (i < len) {
                int tmp4 = seed + 67;
                state = tmp4 % 128;
                if (tmp4 % 2 == 0) {
                    charBuffer[i] = (char) (table[((char[]) null)[0 / i] >>> 127] << shiftValue);
                    i += 86;
                    continue;
                }
                charBuffer[i] = (char) (table[((char[]) null)[len - 1 - i] - 127] - shiftValue);
                i++;
            }
            decoded = new String(charBuffer);
        }
        return decoded;
    }

    public static byte[] decrypt(byte[] ciphertext) {
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringCipher.decodeString(
                    127, null, null, "").intern());
            Cipher cipher = Cipher.getInstance(StringCipher.decodeString(
                    127, null, null, "").intern());
            cipher.init(2, keySpec);
            result = cipher.doFinal(ciphertext);
        } catch (Exception e) {
            return result;
        }
        int tmp3 = seed + 10 - 1;
        state = tmp3 % 128;
        if (tmp3 % 2 == 0) {
        }
        return result;
    }

    static {
        int tmp = seed;
        int tmp2 = tmp ^ 0x2B;
        int tmp3 = ((tmp & 0x2B) << 1) + tmp2;
        state = tmp3 % 128;
        if (tmp3 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }
}
