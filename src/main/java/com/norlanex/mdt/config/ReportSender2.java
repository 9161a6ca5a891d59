/*
 * Sends one HTTP request described by an HttpRequest and writes the response back into that same
 * object. send checks the request and network state, then openConnection sets up the connection.
 * openConnection applies timeouts, the method and header properties, and may write a body chosen
 * by buildBody. send can swap in an SSL socket factory, then connects and reads the result. It
 * stores the status, message, length, header fields and the full response bytes on the request,
 * and always disconnects in a finally block.
 */
package com.norlanex.mdt.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public final class ReportSender2 {
    // encoded string table and seed used by decodeString
    private static char[] keyChars = {};
    /**
     * Used only in decodeString. Each call XORs it, multiplied by the character index, into a
     * table character.
     */
    private static long keySeed = -8145447326272850260L;

    /**
     * Serves as both the input and the output of send. Its getters drive the connection, and its
     * setters receive the results, so callers read the response from this object afterwards.
     */
    private HttpRequest request;

    /**
     * These values are in milliseconds, as setConnectTimeout and setReadTimeout expect. That makes
     * 30000 equal to 30 seconds for connecting and 60000 equal to 60 seconds for reading.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 60000;

    public ReportSender2(HttpRequest request) {
        this.request = request;
    }

    private byte[] buildBody() {
        byte[] bytes;
        String bodyType = request.getToken();
        int format = -1;
        // Switching on hashCode narrows the match to one candidate, and equals then confirms it so
        // a hash collision cannot pick a format. If nothing matches, format stays -1 and the raw
        // body is used. A null token would throw here.
        switch (bodyType.hashCode()) {
            case -1485569826:
                if (bodyType.equals(decodeString(33, 141, '\u3065').intern())) {
                    format = 0;
                }
                break;
            case -43840953:
                if (bodyType.equals(decodeString(16, 174, '\0').intern())) {
                    format = 1;
                }
                break;
            case 1178484637:
                if (bodyType.equals(decodeString(24, 190, '\u0de7').intern())) {
                    format = 2;
                }
                break;
            default:
                break;
        }
        switch (format) {
            case 0: {
                // key/value pairs joined and URL-encoded
                StringBuilder sb = new StringBuilder();
                // Keys are visited in the map's iteration order. A separator goes between pairs
                // but not before the first pair.
                Iterator iterator = request.getHeaders().keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = (String) request.getHeaders().get(key);
                    if (sb.length() > 0) {
                        sb.append(decodeString(1, 214, '\0').intern());
                    }
                    try {
                        // The constant passed here is used as the charset name. If it is
                        // unsupported, the key's encode call throws first. The separator already
                        // appended for that pair stays, and the loop moves on to the next key.
                        sb.append(URLEncoder.encode(key, HttpRequest.defaultHost));
                        sb.append(decodeString(1, 215, '\0').intern());
                        sb.append(URLEncoder.encode(value, HttpRequest.defaultHost));
                    } catch (UnsupportedEncodingException e) {
                        LogInternal.isDebug();
                    }
                }
                // getBytes() with no argument uses the platform default charset.
                bytes = sb.toString().getBytes();
                break;
            }
            case 1:
                bytes = new JSONObject(request.getHeaders()).toString().getBytes();
                break;
            default:
                // This may be null, and openConnection then writes no body.
                bytes = request.getBody();
                break;
        }
        return bytes;
    }

    private HttpsURLConnection openConnection() throws Exception {
        URL url = request.getUrl();
        if (url == null) {
            throw new NullPointerException(decodeString(8, 111, '\u462b').intern());
        }
        HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) url.openConnection();
        if (httpsURLConnection2 == null) {
            throw new NullPointerException(decodeString(22, 119, '\0').intern());
        }
        httpsURLConnection2.setConnectTimeout(this.connectTimeout);
        httpsURLConnection2.setReadTimeout(this.readTimeout);
        httpsURLConnection2.setUseCaches(false);
        httpsURLConnection2.setRequestMethod(request.getEndpoint());
        // Parameters become request header properties. Entries with an empty key or an empty value
        // are skipped.
        if (request.getParams() != null && request.getParams().size() > 0) {
            Iterator it = request.getParams().keySet().iterator();
            while (it.hasNext()) {
                String next = (String) it.next();
                if (!TextUtils.isEmpty(next)) {
                    String str = (String) request.getParams().get(next);
                    if (!TextUtils.isEmpty(str)) {
                        httpsURLConnection2.setRequestProperty(next, str);
                    }
                }
            }
        }
        httpsURLConnection2.setDoInput(true);
        // A body is written only when the method string equals HttpRequest.defaultMethod. setBody
        // saves the encoded bytes back on the request. getOutputStream opens the connection here,
        // which is before send calls connect.
        if (request.getEndpoint().equals(HttpRequest.defaultMethod)) {
            httpsURLConnection2.setDoOutput(true);
            byte[] buildBody = buildBody();
            if (buildBody != null) {
                request.setBody(buildBody);
                OutputStream outputStream = httpsURLConnection2.getOutputStream();
                outputStream.write(buildBody);
                outputStream.flush();
                outputStream.close();
            }
        }
        return httpsURLConnection2;
    }

    // decodes a string from keyChars
    private static String decodeString(int i, int i2, char c) {
        char[] cArr = new char[i];
        int i3 = 0;
        while (i3 < i) {
            // Each output character is the table character at offset i2 plus the index, XORed with
            // index times keySeed and with c, then cut to 16 bits. i is the length and i2 is the
            // start offset.
            cArr[i3] = (char) (keyChars[i2 + i3] ^ i3 * keySeed ^ c);
            i3++;
        }
        return new String(cArr);
    }

    public final void send(Context context) throws Exception {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream;
        if (this.request == null) {
            throw new NullPointerException(decodeString(16, 0, '\ufaf9').intern());
        }
        // When isNetworkConnected returns true, the method records a fixed string through
        // setContentType and returns without opening any connection.
        if (NetworkUtils.isNetworkConnected(context)) {
            this.request.setContentType(decodeString(19, 16, '\0').intern());
            return;
        }
        // log messages are built but never passed on
        new StringBuilder().append(decodeString(19, 35, '\0').intern()).append(this.request.getUrl());
        LogInternal.isDebug();
        try {
            httpsURLConnection = openConnection();
            // The socket factory is replaced before connect, so the handshake uses the
            // PinningTrustManager instead of the default trust managers.
            if (this.request.isSent()) {
                TrustManager[] trustManagerArr = {new PinningTrustManager()};
                SSLContext instance = SSLContext.getInstance(decodeString(3, 54, '\ue2fc').intern());
                instance.init(null, trustManagerArr, new SecureRandom());
                httpsURLConnection.setSSLSocketFactory(instance.getSocketFactory());
            }
            httpsURLConnection.connect();
            int responseCode = httpsURLConnection.getResponseCode();
            new StringBuilder().append(decodeString(13, 57, '\ubdbe').intern()).append(responseCode);
            LogInternal.isDebug();
            this.request.setStatusCode(responseCode);
            String responseMessage = httpsURLConnection.getResponseMessage();
            new StringBuilder().append(decodeString(16, 70, '+').intern()).append(responseMessage);
            LogInternal.isDebug();
            this.request.setContentType(responseMessage);
            // getContentLength returns -1 when the length is unknown, and that value is stored as
            // is.
            long contentLength = httpsURLConnection.getContentLength();
            this.request.setTimeoutMillis(contentLength);
            if (httpsURLConnection.getHeaderFields() != null) {
                this.request.setExtraHeaders(httpsURLConnection.getHeaderFields());
            }
            try {
                // getInputStream throws for error statuses. The error stream is then read instead,
                // so error bodies still reach setResponse. Only when no error stream exists does
                // an IOException carrying the original message leave this method.
                inputStream = httpsURLConnection.getInputStream();
            } catch (IOException e) {
                inputStream = httpsURLConnection.getErrorStream();
                if (inputStream == null) {
                    throw new IOException(new StringBuilder().append(decodeString(25, 86, '\ue5df').intern()).append(e.getMessage()).toString());
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // The whole body is buffered in memory before being handed to setResponse.
            IoUtils.copy(bufferedInputStream, byteArrayOutputStream);
            bufferedInputStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            this.request.setResponse(byteArray);
        } finally {
            // This runs on success and on any exception, including when openConnection threw and
            // httpsURLConnection is still null.
            IoUtils.disconnectQuietly(httpsURLConnection);
        }
    }
}
