package com.norlanex.mdt.config;

public final class LogPrinter {
    private static int opIndex = 0;
    private static int opState = 1;
    private static int keyOffset = -50742388;
    private static int lengthBase = 88;
    private static int charBase = 129895213;
    private static byte[] keyBytes = {};

    public static void printHeader() {
        int next = opState + 67;
        opIndex = next % 128;
        if (next % 2 == 0) {
            decodeString(-89, (short) 0, -129895116, 50742388, (byte) 0).intern();
        } else {
            decodeString(63, (short) 1, -129895116, 50742388, (byte) 0).intern();
        }
    }

    private static String decodeString(int lengthDelta, short step, int seed, int index, byte flags) {
        StringBuilder builder = new StringBuilder();
        int length = lengthDelta + lengthBase;
        int lookup;
        if (length == -1) {
            int state = opState + 79;
            opIndex = state % 128;
            lookup = 1;
        } else {
            lookup = 0;
        }

        // The length is read from the key table when the delta cancels the base.
        if (lookup != 0) {
            int state = opState + 63;
            opIndex = state % 128;
            if (keyBytes != null) {
                length = (byte) (keyBytes[keyOffset + index] + lengthBase);
            } else {
                short value = (short) (((short[]) null)[keyOffset + index] + lengthBase);
                int after = opIndex + 119;
                opState = after % 128;
                length = value;
            }
        }

        if (length > 0) {
            int position = index + length - 2 + keyOffset + (lookup != 0 ? 1 : 0);
            char c = (char) (-129895116 + charBase);
            builder.append(c);
            int count = 1;
            while (count < length) {
                if (keyBytes != null) {
                    int state = opIndex + 119;
                    opState = state % 128;
                    c += (byte) (keyBytes[position] + step);
                } else {
                    c += (short) (((short[]) null)[position] + step);
                }
                position--;
                builder.append(c);
                count++;
            }
        }

        return builder.toString();
    }

    public static void clearLog() {
        int current = opIndex;
        int mask = current & 0x1f;
        int negated = -(current & 0x1f | current ^ 0x1f);
        int next = ((-negated | mask) << 1) - (-negated ^ mask);
        opState = next % 128;
        if (next % 2 == 0) {
            decodeString(17, (short) 0, -129895116, 50742388, (byte) 0).intern();
        } else {
            decodeString(-89, (short) 0, -129895116, 50742388, (byte) 0).intern();
        }
    }

    public static void log(String message) {
        new StringBuilder().append(decodeString(-89, (short) 0, -129895116, 50742391, (byte) 0).intern()).append(message);
        int current = opIndex;
        int next = ((current & 0x16) << 1) + (current ^ 0x16) - 1;
        opState = next % 128;
        if (next % 2 == 0) {
            ((LogPrinter) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
