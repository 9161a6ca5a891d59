package com.norlanex.mdt.config;

import java.util.List;

public final class EndpointConfig {

    // rolling counters; their parity picks between code paths
    private static int stateSeed = 0;
    private static int stateIndex = 1;
    private static char[] cipherChars = {};

    private String host;
    private String path;
    private List items;
    private String token;

    private static String decodeString(int[] info, boolean reversed, String text) {
        try {
            int mix = stateSeed + 93;
            stateIndex = mix % 128;
            byte[] flags = text.getBytes("");
            int start = info[0];
            int length = info[1];
            int modifier = info[2];
            int shift = info[3];

            char[] source = cipherChars;

            char[] segment = new char[length];
            System.arraycopy(source, start, segment, 0, length);

            char[] decoded = new char[length];

            if (flags != null) {
                int step = stateIndex + 115;
                stateSeed = step % 128;
                char prev;
                int idx;
                if (step % 2 != 0) {
                    prev = 1;
                    idx = 1;
                } else {
                    prev = 0;
                    idx = 0;
                }
                for (; idx < length; idx++) {
                    int val = (segment[idx] << 1);
                    int adjust = -prev;

                    if (flags[idx] == 1)
                        decoded[idx] = (char) (val + 1 + adjust);
                    else
                        decoded[idx] = (char) (val + adjust);

                    prev = decoded[idx];
                }
            } else {
                decoded = segment;
            }

            if (shift > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);

                System.arraycopy(copy, 0, decoded, length - shift, shift);
                System.arraycopy(copy, shift, decoded, 0, length - shift);
            }

            if (reversed) {
                char[] temp = new char[length];
                int shuffle = stateSeed + 117;
                stateIndex = shuffle % 128;
                for (int k = 0; k < length; ) {
                    int pick = stateIndex + 19;
                    stateSeed = pick % 128;
                    if (pick % 2 != 0) {
                        temp[k] = decoded[length + k >> 1];
                        k += 88;
                    } else {
                        temp[k] = decoded[length - k - 1];
                        k++;
                    }
                }
                decoded = temp;
            }

            if (modifier > 0) {
                for (int t = 0; t < length; t++) {
                    decoded[t] -= info[2];
                    stateSeed = (stateIndex + 63) % 128;
                }
            }

            return new String(decoded);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(new int[]{}, false, "").intern())
                .append(0)
                .append(decodeString(new int[]{}, true, "").intern())
                .append(path)
                .append(decodeString(new int[]{}, true, "").intern())
                .append(token)
                .append(decodeString(new int[]{}, false, "\u0001\u0001\u0001\u0001\u0001\u0001\u0001").intern())
                .append(host);
        if (items != null) {
            stateSeed = (stateIndex + 37) % 128;
            String sep = decodeString(new int[]{}, true, "").intern();
            sb.append(sep).append(items);
            stateIndex = (stateSeed + 73) % 128;
        }
        String result = sb.toString();
        stateSeed = (stateIndex + 109) % 128;
        return result;
    }

    public final String getHost() {
        stateIndex = (stateSeed + 67) % 128;
        return host;
    }

    public final void setPath(String path) {
        stateIndex = (stateSeed + 117) % 128;
        this.path = path;
        stateSeed = (stateIndex + 19) % 128;
    }

    public final String getPath() {
        stateIndex = (stateSeed + 119) % 128;
        String result = path;
        stateIndex = (stateSeed + 35) % 128;
        return result;
    }

    public final List getItems() {
        stateIndex = (stateSeed + 57) % 128;
        return items;
    }

    public final void setHost(String host) {
        stateSeed = (stateIndex + 107) % 128;
        this.host = host;
        stateIndex = (stateSeed + 85) % 128;
    }

    public final String getToken() {
        stateIndex = (stateSeed + 83) % 128;
        String result = token;
        stateSeed = (stateIndex + 69) % 128;
        return result;
    }

    public final void setToken(String token) {
        stateIndex = (stateSeed + 49) % 128;
        this.token = token;
        stateSeed = (stateIndex + 89) % 128;
    }

    public final void setItems(List items) {
        stateSeed = (stateIndex + 113) % 128;
        this.items = items;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
