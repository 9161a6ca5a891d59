package com.norlanex.mdt.config;

import java.nio.charset.Charset;

/**
 * 编码辅助类
 *
 */
public final class HexEncoder {

    private static char[] encodedChars = new char[]{'\uf184', '\u4a75', '\ub623', '\ub2c8', '\ubf08', '\ubb44'};
    private static long mask = 3365521693629676631L;

    static {
        Charset.forName(xorDecode(5, 1, '\u4a20').intern());
    }

    // Decodes an obfuscated string constant from encodedChars.
    private static String xorDecode(int length, int offset, char xorKey) {

        char[] chars = new char[length];

        for (int index = 0; index < length; index++) {
            // Each char is XORed with index * mask, cut to 16 bits, and with xorKey; offset picks
            // where the run starts in encodedChars.
            chars[index] = (char) (encodedChars[offset + index] ^ index * mask ^ xorKey);
        }

        return new String(chars);

    }

    /**
     * <p> hex encode a byte array
     *
     * @param bytes the bytes to be hexed

     * @return a HEX string

     */
    public static String toHex(final byte[] bytes) {

        // Each byte becomes two hex digits, so capacity is twice the input length.
        StringBuilder sb = new StringBuilder(bytes.length << 1);

        for (int i = 0; i < bytes.length; i++) {
            //Mask off the sign bits using &
            String hex = Integer.toHexString(bytes[i] & 0xFF);

            // Integer.toHexString drops leading zeros, so 0x0A gives "a" and needs a prefix
            // character to keep two digits.
            if (hex.length() == 1) {

                sb.append(xorDecode(1, 0, '\uF1B4').intern());

            }

            sb.append(hex);


        }
        String str1 = sb.toString();


        return str1;

    }

}
