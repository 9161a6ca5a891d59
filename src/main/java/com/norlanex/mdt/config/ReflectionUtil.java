/*
 * Pulls a string out of an object through two reflective calls and a regular expression.
 * matchStringValue looks up a no-argument method declared on the object's class by a name that
 * decodeString produces, invokes it, and then does the same on the value it returns. It converts
 * the second result to text and returns the first capture group of a pattern, which decodeString
 * also produces. The static counters rotIndex and rotIndexAlt are shared and change with each
 * call, and they decide where decodeString's output loop starts.
 */
package com.norlanex.mdt.config;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReflectionUtil {
    private static int rotIndex = 0;
    private static int rotIndexAlt = 1;
    private static char[] keyChars = {};
    private static boolean useSwitchPath = true;
    private static int keyOffset = 252;
    private static boolean useCharIndices = true;

    /**
     * Builds text by reading the bytes of input from last to first and mapping each one through
     * keyChars minus keyOffset.
     */
    private static String decodeString(int seed, String text, int[] indices, String input) {
        try {
            // Counter updates below do not affect the decoded text.
            int step = rotIndex + 25;
            rotIndexAlt = step % 128;
            byte[] source = input.getBytes("");
            char[] keys = keyChars;
            int offset = keyOffset;
            if (!useSwitchPath) {
                if (useCharIndices) {
                    int len = ((Object[]) null).length;
                    char[] out2 = new char[len];
                    for (int i2 = 0; i2 < len; i2++) {
                        out2[i2] = (char) (keys[((char[]) null)[(len - 1) - i2] - 127] - offset);
                    }
                    return new String(out2);
                }
                int len2 = ((Object[]) null).length;
                char[] out3 = new char[len2];
                int i3 = 0;
                while (i3 < len2) {
                    out3[i3] = (char) (keys[((int[]) null)[(len2 - 1) - i3] - 127] - offset);
                    i3++;
                }
                return new String(out3);
            }
            int step2 = rotIndexAlt + 29;
            rotIndex = step2 % 128;
            // Example: with rotIndex at 0, rotIndexAlt becomes 25 and step2 becomes 54. That value
            // is even, so the loop below starts at index 0.
            int length = source.length;
            char[] out = new char[length];
            // An odd counter skips the first character.
            int i = step2 % 2 != 0 ? 1 : 0;
            while (i < length) {
                // Output position 0 takes the last byte of the source. The byte is shifted up by
                // 127 to pick a key character, and then 252 is subtracted from that character.
                out[i] = (char) (keys[source[(length - 1) - i] + 127] - offset);
                i++;
            }
            return new String(out);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an empty string when obj is null, when the first call yields null, or when the
     * pattern finds nothing.
     */
    public static String matchStringValue(Object obj) {
        String result = "";
        // Counter updates below do not affect the returned value.
        int step = rotIndexAlt + 15;
        rotIndex = step % 128;
        if (obj == null) {
            step = rotIndex + 63;
            rotIndexAlt = step % 128;
            return result;
        }
        try {
            // getDeclaredMethod only sees methods declared directly on the runtime class, not
            // inherited ones. setAccessible lets non-public methods be invoked.
            Method methodGetClass = obj.getClass().getDeclaredMethod(decodeString(127, null, null, "").intern(), new Class[0]);
            methodGetClass.setAccessible(true);
            Object clazz = methodGetClass.invoke(obj, new Object[0]);
            if (clazz == null) {
                result = "";
                step = rotIndex + 91;
                rotIndexAlt = step % 128;
            } else {
                step = rotIndex + 55;
                rotIndexAlt = step % 128;
                Method methodGetClass2 = clazz.getClass().getDeclaredMethod(decodeString(127, null, null, "").intern(), new Class[0]);
                methodGetClass2.setAccessible(true);
                // If the invoked method returns null, toString throws a NullPointerException, and
                // the catch below leaves result empty.
                String inner = methodGetClass2.invoke(clazz, new Object[0]).toString();
                Matcher matcher = Pattern.compile(decodeString(127, null, null, "").intern()).matcher(inner);
                if (matcher.find()) {
                    step = rotIndex + 37;
                    rotIndexAlt = step % 128;
                    // Only the first match is used, so the pattern needs at least one capturing
                    // group.
                    result = matcher.group(1);
                    step = rotIndexAlt + 93;
                    rotIndex = step % 128;
                }
                step = rotIndexAlt + 43;
                rotIndex = step % 128;
            }
        } catch (Exception e) {
            // The decoded string is thrown away here, and the caught exception is not rethrown.
            decodeString(127, null, null, "").intern();
            LogPrinter.initialize();
        }
        step = rotIndexAlt + 19;
        rotIndex = step % 128;
        if (step % 2 != 0) {
            // Calling on null throws a NullPointerException.
            ((ReflectionUtil) null).superHashCode();
        }
        return result;
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, escape without a throws
     * clause. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
