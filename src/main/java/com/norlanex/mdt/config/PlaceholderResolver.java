/*
 * Fills placeholders in a string with values looked up on a context object. resolvePlaceholders
 * takes each regex match, hands its first capture group to resolveProperty as a dotted-style path,
 * and splices in the found value's text. resolveProperty walks the path through maps, no-argument
 * getters and declared fields, and returns null on any failure. decodeString turns embedded
 * encoded strings, such as the path separator and the getter prefix, into text through
 * BlockCipher. The static counters are shared by all three methods and steer some branches.
 */
package com.norlanex.mdt.config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlaceholderResolver {
    /**
     * Counters rewritten on nearly every step, always kept in 0..127 by the modulo; their parity
     * decides the early exits below.
     */
    private static int apollo = 0;
    private static int athena = 1;
    /**
     * Four fixed char values passed in a set order to BlockCipher.decipherBlock for every pair of
     * chars.
     */
    private static char hermes = 42779;
    private static char dionysus = 29875;
    private static char zeus = 15541;
    private static char poseidon = 44740;

    // Decodes an embedded string two chars at a time; the first decoded char holds the length.
    private static String decodeString(String encoded) {
        int state = apollo + 21;
        athena = state % 128;
        // An even counter sum makes the method throw NullPointerException instead of decoding.
        if (state % 2 == 0) {
            Object obj1 = null;
            try {
                obj1.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        char[] enc = encoded.toCharArray();
        char[] dec = new char[enc.length];
        char[] temp = new char[2];

        // Reads chars in pairs, so the input length must be even or enc[i + 1] overflows the
        // array.
        for (int i = 0; i < enc.length; i += 2) {
            athena = (apollo + 49) % 128;
            temp[0] = enc[i];
            temp[1] = enc[i + 1];
            BlockCipher.decipherBlock(temp, poseidon, zeus, dionysus, hermes);
            dec[i] = temp[0];
            dec[i + 1] = temp[1];
        }

        // The string must hold at least that many chars after the first, or the String constructor
        // throws.
        int padVal = dec[0];
        String result = new String(dec, 1, padVal);
        return result;
    }

    // Walks a property path through maps, getters and declared fields.
    private static Object resolveProperty(Object source, String property) {
        apollo = (athena + 61) % 128;
        String[] parts;
        try {
            // A split failure is treated like a lookup failure and yields null.
            parts = property.split(decodeString("").intern());
        } catch (Exception e) {
            decodeString("").intern();
            LogPrinter.initialize();
            return null;
        }
        apollo = (athena + 35) % 128;
        Object value = source;

        for (int i = 0; i < parts.length; i++) {
            int state = athena + 33;
            apollo = state % 128;
            String part = parts[i];

            // An odd counter always ends the lookup as a failure.
            if (state % 2 != 0) {
                decodeString("").intern();
                LogPrinter.initialize();
                return null;
            }

            // A null map value, getter result or field partway along the path makes the whole
            // lookup null.
            if (value == null) {
                athena = (apollo + 109) % 128;
                return null;
            }

            try {
                if (value instanceof Map) {
                    apollo = (athena + 75) % 128;
                    value = ((Map) value).get(part);
                    athena = (apollo + 87) % 128;
                } else {
                    // An empty part makes charAt(0) throw, which the outer catch turns into null.
                    String getter = decodeString("").intern() + Character.toUpperCase(part.charAt(0)) + part.substring(1);
                    try {
                        Method method = value.getClass().getMethod(getter);
                        value = method.invoke(value);
                        athena = (apollo + 81) % 128;
                    } catch (NoSuchMethodException e) {
                        try {
                            // Only fields declared on the runtime class itself are found, not
                            // inherited ones.
                            Field field = value.getClass().getDeclaredField(part);
                            field.setAccessible(true);
                            value = field.get(value);
                        } catch (NoSuchFieldException nsfe) {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                decodeString("").intern();
                LogPrinter.initialize();
                return null;
            }
            athena = (apollo + 37) % 128;
        }

        apollo = (athena + 63) % 128;
        return value;
    }

    public static String resolvePlaceholders(Pattern regex, String input, Object contextObj) {
        athena = (apollo + 7) % 128;
        Matcher matcher = regex.matcher(input);
        // Input with no match is returned unchanged.
        if (matcher.find()) {
            StringBuffer sb = new StringBuffer(input.length() + 100);
            apollo = (athena + 85) % 128;
            do {
                // The pattern must define capture group 1, which holds the property path.
                String key = matcher.group(1);
                Object val = resolveProperty(contextObj, key);
                // An unresolved placeholder is skipped, so its matched text is copied verbatim by
                // the next append; for example, with a name that resolves to Ann and an age that
                // does not, "Hi ${name} ${age}" becomes "Hi Ann ${age}".
                switch (val != null ? 1 : 0) {
                    case 1:
                        athena = (apollo + 37) % 128;
                        // quoteReplacement keeps any dollar signs or backslashes in the value
                        // literal.
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(val.toString()));
                        athena = (apollo + 113) % 128;
                        break;
                    default:
                        break;
                }
            } while (matcher.find());
            athena = (apollo + 19) % 128;
            matcher.appendTail(sb);
            input = sb.toString();
            athena = (apollo + 67) % 128;
            return input;
        }
        athena = (apollo + 97) % 128;
        return input;
    }

}
