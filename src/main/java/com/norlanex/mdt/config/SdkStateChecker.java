/*
 * verifyState logs a string built by decodeChars, then looks up a TaskInfo service in
 * ServiceRegistry.registry under another built name. If the lookup succeeds, it refreshes the
 * SessionManager singleton and logs a second string. The static index and sequence counters are
 * rewritten on every call to either method, and each is reduced with % 128. decodeChars shifts
 * input characters by offset minus mask, then optionally rotates and reverses the result.
 */
package com.norlanex.mdt.config;

public final class SdkStateChecker {
    private static int index = 0;
    private static int sequence = 1;
    private static int mask = 86;

    public static void verifyState() {
        // Since ~x equals -x - 1, -2 - ~x is x - 1, so this sets sequence to (index + 29) % 128;
        // with index 0 it becomes 29.
        sequence = (-2 - ~(index + 30)) % 128;

        String name = decodeChars(true, 1, 2, "", 163).intern();
        decodeChars(false, 3, 4, "", 195).intern();
        LogPrinter.log(name);
        if (ServiceRegistry.registry.getService(decodeChars(false, 3, 6, "", 185).intern(), TaskInfo.class) == null) {
            index = (sequence + 3) % 128;
        } else {
            SessionManager.getInstance().refresh();
            String name2 = decodeChars(true, 1, 2, "", 163).intern();
            decodeChars(true, 14, 31, "", 182).intern();
            LogPrinter.log(name2);
            // ((a & b) << 1) + (a ^ b) equals a + b, so this is (index + 120 - 1) % 128, that is
            // (index + 119) % 128.
            sequence = (-2 - ~(((index & 0x78) << 1) + (index ^ 0x78))) % 128;
        }
    }

    private static String decodeChars(boolean reverse, int rotation, int length, String input, int offset) {
        index = (sequence + 33) % 128;
        char[] source = input.toCharArray();
        char[] decoded = new char[length];
        int position = 0;
        // input must hold at least length characters, or source[position] throws
        // ArrayIndexOutOfBoundsException.
        while (position < length) {
            int step = sequence + 29;
            index = step % 128;
            if (step % 2 != 0) {
                decoded[position] = (char) (offset >> source[position]);
                decoded[position] %= mask;
                position += 81;
            } else {
                // In this branch each output character is the input character plus offset minus
                // mask, truncated to 16 bits.
                decoded[position] = (char) (source[position] + offset);
                decoded[position] -= mask;
                position++;
            }
        }
        // Rotate the decoded characters left by the given amount
        if (rotation > 0) {
            // The copy keeps the original order while decoded is overwritten; for length 5 and
            // rotation 2, abcde becomes cdeab. A rotation larger than length gives a negative copy
            // length and throws.
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            // Reversal writes into a new array, so the rotated characters are read unchanged.
            index = (sequence + 107) % 128;
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        String text = new String(result);
        sequence = (index + 83) % 128;
        return text;
    }
}
