/*
 * Turns backslash escapes in a char array into the characters they stand for. decode walks the
 * array once, copying plain characters and turning each escape into one output character. A bad
 * hex digit in a unicode escape raises IllegalArgumentException with a message from
 * shiftAndRotate, which reads the static config field.
 */
package com.norlanex.mdt.config;

public final class StringDecoder2 {
    private static int config = 74;

    /**
     * Resolves backslash escapes (t, r, n, f, other characters taken literally, and 'u' followed
     * by four hex digits) in the characters from start up to len.
     */
    public static String decode(char[] sequences, int start, int len) {
        // Each escape of two or six input characters yields one output character, so the output
        // never outgrows the characters read.
        char[] buffer = new char[len];
        int count = 0;
        // len is an exclusive end index, not a count; an escape that starts before len is read
        // whole, even if it runs past len.
        while (start < len) {
            char c = sequences[start++];
            if (c != '\\') {
                buffer[count++] = c;
                continue;
            }
            char temp = sequences[start++];
            if (temp == 'u') {
                // Builds the value by shifting in four hex digits, most significant first; for
                // example the digits 0041 give 0x41, the letter A.
                int value = 0;
                for (int digit = 0; digit < 4; digit++) {
                    char c1 = sequences[start++];
                    switch (c1) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value = (value << 4) + c1 - '0';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value = (value << 4) + c1 - 'A' + 10;
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value = (value << 4) + c1 - 'a' + 10;
                            break;
                        default:
                            // Any other digit aborts the whole decode, and nothing decoded so far
                            // is returned.
                            throw new IllegalArgumentException(shiftAndRotate(172, 26, false, "", 14).intern());
                    }
                }
                buffer[count++] = (char) value;
                continue;
            }
            // Escaped characters other than these four, such as a backslash or quote, are kept
            // unchanged.
            if (temp == 't') {
                temp = '\t';
            } else if (temp == 'r') {
                temp = '\r';
            } else if (temp == 'n') {
                temp = '\n';
            } else if (temp == 'f') {
                temp = '\f';
            }
            buffer[count++] = temp;
        }
        // Only the filled prefix of the buffer becomes the string.
        return new String(buffer, 0, count);
    }

    /** Shifts the first 26 characters and swaps the leading 14 with the trailing 12. */
    private static String shiftAndRotate(int start, int length, boolean complete, String stringToEnc, int opAmount) {
        char[] chars = stringToEnc.toCharArray();
        char[] enc = new char[26];
        for (int i = 0; i < 26; i++) {
            // Each char is raised by 172 and lowered by config, a net shift of 98 while config
            // stays 74, wrapping within the 16-bit char range.
            enc[i] = (char) (chars[i] + 172);
            enc[i] -= config;
        }
        char[] swaps = new char[26];
        // The copy keeps the shifted order so both moves read unchanged data: the first 14 go to
        // positions 12 to 25, the last 12 to positions 0 to 11.
        System.arraycopy(enc, 0, swaps, 0, 26);
        System.arraycopy(swaps, 0, enc, 12, 14);
        System.arraycopy(swaps, 14, enc, 0, 12);
        return new String(enc);
    }
}
