package com.norlanex.mdt.config;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpRequest {
    private static char[] encodedChars;
    private static long stringKey;
    public static String ALTERNATE_METHOD;
    public static String DEFAULT_METHOD;
    private static String DEFAULT_TOKEN;
    private int statusCode;
    private String token;
    private byte[] body;
    private byte[] response;
    private long timeoutMillis;
    private String contentType;
    private Map extraHeaders;
    private boolean sent = false;
    private URL url;
    private String method;
    private Map params;
    private Map headers;

    static {
        encodedChars = new char[]{};
        stringKey = 1467577200324062928L;
        ALTERNATE_METHOD = decode(5, 12, '\0').intern();
        DEFAULT_METHOD = decode(4, 17, '\u78a7').intern();
        decode(3, 21, '\0').intern();
        decode(16, 24, '\u6dba').intern();
        decode(33, 40, '\0').intern();
        DEFAULT_TOKEN = decode(24, 73, '\0').intern();
    }

    private HttpRequest(URL url, String method, Map params, Map headers) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.headers = null;
    }

    public static HttpRequest create(String url, Map objectParams) throws MalformedURLException {
        HttpRequest httpRequest = new HttpRequest(new URL(url), HttpRequest.DEFAULT_METHOD, objectParams, null);
        // The token comes from the params when present, otherwise the default is used.
        if (objectParams.containsKey(decode(12, 0, '\0').intern())) {
            httpRequest.token = (String) objectParams.get(decode(12, 0, '\0').intern());
        } else {
            httpRequest.token = HttpRequest.DEFAULT_TOKEN;
        }
        return httpRequest;
    }

    // Decodes a slice of the encoded string table.
    private static String decode(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    public final String getToken() {
        return this.token;
    }

    public final void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void setExtraHeaders(Map headers) {
        this.extraHeaders = headers;
    }

    public final void setBody(byte[] body) {
        this.body = body;
    }

    public final URL getUrl() {
        return this.url;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final void setStatusCode(int code) {
        this.statusCode = code;
    }

    public final void setResponse(byte[] response) {
        this.response = response;
    }

    public final String getEndpoint() {
        return this.method;
    }

    public final Map getParams() {
        return this.params;
    }

    public final boolean isSent() {
        return this.sent;
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final void markSent() {
        this.sent = true;
    }
}
