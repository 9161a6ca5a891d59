/*
 * Runs one HTTP request for a RedirectingLoader. It opens a connection to loader.uri with caching
 * and redirect following turned off, then sets request headers: fixed names and values decoded
 * from the static table, the config header, the optional header and a mode-dependent value. It
 * adds the cookie lists from the loader's cookie handler, connects, stores the response headers
 * back into that handler and passes the connection to loader.onConnected, sending any exception to
 * loader.onError instead. The static counter and toggle fields are shared by every instance and
 * advance as the steps run.
 */
package com.norlanex.mdt.config;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ConnectTask implements Runnable {
    // Rolling state shared by the string decoder and the branches in run().
    private static int counter = 0;
    private static int toggle = 1;
    private static char[] table = {};
    /**
     * Multiplied by the char index in decodeString. Only the low 16 bits of the XOR survive the
     * char cast.
     */
    private static long xorKey = -2344204597464504789L;

    private RedirectingLoader loader;

    ConnectTask(RedirectingLoader loader) {
        this.loader = loader;
    }

    // Decodes length chars of the table starting at offset, each XORed with a position-dependent key and the mask.
    private static String decodeString(int offset, char mask, int length) {
        // Reads table[offset] through table[offset + length - 1]. A length of zero returns an
        // empty string without touching the table.
        char[] out = new char[length];
        toggle = (counter + 89) % 128;
        int idx = 0;
        while (true) {
            switch (idx < length ? 1 : 0) {
                case 1:
                    counter = (toggle + 93) % 128;
                    // Multiplication binds tighter than XOR. At idx 0 the key term is zero, so the
                    // first char is just the table char XOR mask.
                    out[idx] = (char) (idx * xorKey ^ table[offset + idx] ^ mask);
                    break;
                default:
                    return new String(out);
            }
            ++idx;
        }
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            String tag = decodeString(0, '\ubcbb', 2).intern();
            new StringBuilder().append(decodeString(2, '\ud775', 12).intern()).append(loader.uri.toString());
            LogPrinter.log(tag);

            // The cast fails for a non-HTTP URL. The resulting ClassCastException is caught below
            // and reported through onError.
            conn = (HttpURLConnection) loader.uri.toURL().openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // With redirects off, 3xx responses come back on this connection instead of being
            // followed automatically.
            conn.setInstanceFollowRedirects(false);

            String headerName = decodeString(14, '\0', 10);
            String headerValue = decodeString(24, '\0', 5);
            conn.setRequestProperty(headerName.intern(), headerValue.intern());
            conn.setRequestProperty(decodeString(29, '\u50da', 10).intern(), loader.config.getHeader());

            // TextUtils.isEmpty treats null as empty, so the header is sent only for a non-empty
            // value.
            if (!TextUtils.isEmpty(loader.optionalHeader)) {
                toggle = (counter + 51) % 128;
                conn.setRequestProperty(decodeString(39, '\ua054', 7).intern(), loader.optionalHeader);
                toggle = (counter + 11) % 128;
            }

            // Both branches use the header name at offset 46. Mode 1 sends the 85-char value at
            // offset 52, and every other mode sends the 63-char value at offset 137.
            if (loader.config.getMode() == 1) {
                toggle = (counter + 81) % 128;
                String modeName = decodeString(46, '\0', 6);
                conn.setRequestProperty(modeName.intern(), decodeString(52, '\0', 85).intern());
                counter = (toggle + 1) % 128;
            } else {
                String modeName = decodeString(46, '\0', 6);
                String modeValue = decodeString(137, '\0', 63);
                conn.setRequestProperty(modeName.intern(), modeValue.intern());
                toggle = (counter + 29) % 128;
            }

            // The handler gets the request properties set so far, so this must come after all
            // fixed headers are added.
            Map<String, List<String>> cookies = loader.cookieHandler.get(loader.uri, conn.getRequestProperties());
            if (cookies != null) {
                toggle = (counter + 67) % 128;
                if (!cookies.isEmpty()) {
                    toggle = (counter + 111) % 128;
                    Iterator<Map.Entry<String, List<String>>> iterator = cookies.entrySet().iterator();
                    counter = (toggle + 1) % 128;
                    while (iterator.hasNext()) {
                        counter = (toggle + 5) % 128;
                        Map.Entry<String, List<String>> entry = iterator.next();
                        // Entries with an empty value list are skipped. Non-empty lists are joined
                        // into one header value, and the parity of toggle picks which decoded
                        // separator joins them.
                        if (!entry.getValue().isEmpty()) {
                            toggle = (counter + 5) % 128;
                            if (toggle % 2 != 0) {
                                conn.setRequestProperty(entry.getKey(),
                                        TextUtils.join(decodeString(200, '\u9f99', 2).intern(), entry.getValue()));
                            } else {
                                conn.setRequestProperty(entry.getKey(),
                                        TextUtils.join(decodeString(12751, '\u9f99', 4).intern(), entry.getValue()));
                            }
                        }
                        counter = (toggle + 63) % 128;
                    }
                }
            }

            // Timeouts are in milliseconds: 30 s to connect, 60 s to read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.connect();
            Map<String, List<String>> headers = conn.getHeaderFields();
            // Response headers go to the cookie handler only when at least one header field came
            // back.
            if (headers.size() > 0) {
                counter = (toggle + 33) % 128;
                loader.cookieHandler.put(loader.uri, conn.getHeaderFields());
                toggle = (counter + 69) % 128;
            }
            // The finally block passes conn to disconnectQuietly as soon as this returns, so
            // onConnected must finish reading within the call.
            loader.onConnected(conn);
        } catch (Exception ex) {
            String logMsg = decodeString(0, '\ubcbb', 2).intern();
            LogPrinter.log(logMsg);
            loader.onError(ex);
            return;
        } finally {
            // Runs on success and on failure. It is also reached with conn still null if setup
            // failed before openConnection.
            IoUtils.disconnectQuietly(conn);
        }
        // Reached only on success, because the catch block returns first.
        counter = (toggle + 25) % 128;
    }
}
