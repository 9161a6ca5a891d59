package com.norlanex.mdt.config;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReflectiveExtractor {

    // rolling counters; their parity picks between code paths
    private static int stateSeed = 0;
    private static int stateIndex = 1;
    private static int[] keyTable = {};

    private static Object findFieldValue(Object target, String typeFragment)
            throws IllegalAccessException {
        stateIndex = (stateSeed + 123) % 128;
        Field[] fields = target.getClass()
                .getDeclaredFields();
        int total = fields.length;
        stateIndex = (stateSeed + 1) % 128;

        for (int idx = 0; idx < total; idx++) {
            int mix = stateIndex + 37;
            stateSeed = mix % 128;
            Field access = fields[idx];
            if (mix % 2 != 0) {
                access.setAccessible(false);
            } else {
                access.setAccessible(true);
            }
            if (access.getType().toString().contains(typeFragment)) {
                stateIndex = (stateSeed + 63) % 128;
                Object result = access.get(target);
                stateIndex = (stateSeed + 111) % 128;
                stateSeed = (stateIndex + 43) % 128;
                // the first field of a matching type decides the result, even if it holds null
                return result;
            }
            stateSeed = (stateIndex + 121) % 128;
        }
        stateSeed = (stateIndex + 43) % 128;
        return null;
    }

    public static String extractMatch(Object root) {
        int mix = stateSeed + 69;
        stateIndex = mix % 128;
        String match = "";
        try {
            // 第一层查找
            Object a;
            if (mix % 2 == 0) {
                a = findFieldValue(root,
                        decodeText(new int[]{}, 95).intern());
            } else {
                a = findFieldValue(root,
                        decodeText(new int[]{}, 26).intern());
            }
            if (a != null) {
                stateSeed = (stateIndex + 107) % 128;

                // 第二层查找
                Object b = findFieldValue(a,
                        decodeText(new int[]{}, 26).intern());
                if (b != null) {
                    stateIndex = (stateSeed + 59) % 128;

                    // 第三层查找并提取
                    Field field = b.getClass().getDeclaredField(
                            decodeText(new int[]{}, 1).intern());
                    field.setAccessible(true);
                    String value = (String) field.get(b);

                    if (value != null) {
                        stateSeed = (stateIndex + 11) % 128;
                        Pattern pattern = Pattern.compile(
                                decodeText(new int[]{}, 28).intern());
                        Matcher matcher = pattern.matcher(value);
                        if (matcher.find()) {
                            stateSeed = (stateIndex + 63) % 128;
                            match = matcher.group(1);
                            stateIndex = (stateSeed + 105) % 128;
                        }
                    }
                }
            }
            stateSeed = (stateIndex + 59) % 128;
        } catch (Exception e) {
            decodeText(new int[]{}, 29).intern();
            LogPrinter.reportFailure();
        }

        stateIndex = (stateSeed + 49) % 128;
        return match;
    }

    private static String decodeText(int[] seg, int len) {
        int[] key = keyTable.clone();
        char[] data = new char[seg.length << 1];
        char[] buf = new char[4];
        stateSeed = (stateIndex + 123) % 128;
        for (int i = 0; i < seg.length; i += 2) {
            buf[0] = (char) (seg[i] >> 16);
            buf[1] = (char) seg[i];
            buf[2] = (char) (seg[i + 1] >> 16);
            buf[3] = (char) seg[i + 1];
            BlockCipher.cipherBlock(buf, key, false);
            data[i << 1] = buf[0];
            data[(i << 1) + 1] = buf[1];
            data[(i << 1) + 2] = buf[2];
            data[(i << 1) + 3] = buf[3];
        }
        String result = new String(data, 0, len);
        stateSeed = (stateIndex + 37) % 128;
        return result;
    }
}
