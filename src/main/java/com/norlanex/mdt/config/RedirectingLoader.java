package com.norlanex.mdt.config;

import android.content.Context;
import android.text.TextUtils;

import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;

public final class RedirectingLoader {
    private int redirectCount = 0;
    private Context context;
    Callback2 callback;
    ReportRequest request;
    URI currentUri;

    String currentUrl;

    CookieManager cookieManager = new CookieManager();

    RemoteConfig httpUtil = RemoteConfig.getInstance();

    public RedirectingLoader(Callback2 callback) {
        try {
            this.callback = callback;
            this.context = ServiceRegistry.instance.getContext();
        } catch (Exception e) {
            this.handleError(e);
        }
    }


    public void setRequest(ReportRequest request) {
        this.request = request;
        try {
            this.currentUri = new URI(request.getUrl());
        } catch (URISyntaxException e) {
            String tag = decodeString(0, '\uc173', 10).intern();
            e.getMessage();
            LogPrinter.log(tag);
        }
    }

    public void execute() {
        if (currentUri == null) {
            if (callback != null) {
                callback.onRedirect(request, this);
            }
            return;
        }
        try {
            String tag = decodeString(10, (char) 0, 2).intern();
            new StringBuilder().append(decodeString(12, '\uda30', 11).intern()).append(redirectCount);
            LogPrinter.log(tag);
            // Stop following redirects once the limit is exceeded
            if (redirectCount > 8) {
                if (callback != null) {
                    callback.onRedirect(request, this);
                }
                return;
            }
            redirectCount++;
            if (request.getState() == 0 && RemoteConfig.isTrustedUri(currentUri)) {
                String trustedTag = decodeString(10, (char) 0, 2).intern();
                decodeString(23, (char) 0, 12).intern();
                LogPrinter.log(trustedTag);
                if (callback != null) {
                    callback.onRedirect(request, this);
                }
            } else {
                TaskScheduler.execute(new ConnectTask(this));
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    private void handleError(Exception e) {
        decodeString(112, (char) 0, 15).intern();
        LogPrinter.initialize();
        if (callback != null) {
            callback.onFailure(request, e);
        }
    }

    public URI getUri() {
        return this.currentUri;
    }

    static String getCurrentUrl(RedirectingLoader loader) {
        return loader.currentUrl;
    }

    static void reportError(RedirectingLoader loader, Exception e) {
        loader.handleError(e);
    }

    // Looks for the next target in the response and follows it, otherwise reports the current URI as final
    static void handleResponse(RedirectingLoader loader, HttpURLConnection connection) {
        String tag = decodeString(10, (char) 0, 2).intern();
        try {
            URI uri = null;
            int responseCode = connection.getResponseCode();
            new StringBuilder().append(decodeString(35, (char) 0, 13).intern()).append(responseCode);
            LogPrinter.log(tag);
            String body = RemoteConfig.readBody(connection);
            new StringBuilder().append(decodeString(48, (char) 0, 16).intern()).append(responseCode);
            LogPrinter.log(tag);
            connection.disconnect();
            switch (responseCode) {
                case 200:
                    try {
                        decodeString(105, '\u30fc', 7).intern();
                        LogPrinter.log(tag);
                        String headerValue = connection.getHeaderField(decodeString(80, (char) 0, 7).intern());
                        if (headerValue != null) {
                            Matcher matcher = RemoteConfig.URL_PATTERN.matcher(headerValue);
                            if (matcher.find()) {
                                uri = loader.httpUtil.resolveUri(matcher.group(1), loader.currentUri, loader.request);
                            }
                        }
                        if (uri == null && !TextUtils.isEmpty(body)) {
                            String extracted = loader.httpUtil.extractUrl(connection.getURL().getHost(), body,
                                    loader.request.getId());
                            if (!TextUtils.isEmpty(extracted)) {
                                uri = loader.httpUtil.resolveUri(extracted, loader.currentUri, loader.request);
                            }
                        }
                        if (uri != null) {
                            loader.currentUrl = loader.currentUri.toASCIIString();
                            loader.currentUri = uri;
                            loader.execute();
                        } else if (loader.callback != null) {
                            loader.callback.onRedirect(loader.request, loader);
                        }
                    } catch (Exception e) {
                        decodeString(112, (char) 0, 15).intern();
                        LogPrinter.initialize();
                        if (loader.callback != null) {
                            loader.callback.onRedirect(loader.request, loader);
                        }
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 307: {
                    decodeString(64, (char) 0, 8).intern();
                    LogPrinter.log(tag);
                    String target = connection.getHeaderField(decodeString(72, '\u923c', 8).intern());
                    String headerValue = connection.getHeaderField(decodeString(80, (char) 0, 7).intern());
                    if (target == null && headerValue == null) {
                        // No target in the headers, try the response body
                        try {
                            if (TextUtils.isEmpty(body)) {
                                new StringBuilder()
                                        .append(decodeString(87, '\u7530', 18).intern())
                                        .append(loader.request.getId())
                                        .append(loader.currentUri);
                                LogPrinter.warn();
                                if (loader.callback != null) {
                                    loader.callback.onRedirect(loader.request, loader);
                                }
                                return;
                            }
                            String extracted = loader.httpUtil.extractUrl(connection.getURL().getHost(), body,
                                    loader.request.getId());
                            if (!TextUtils.isEmpty(extracted)) {
                                uri = loader.httpUtil.resolveUri(extracted, loader.currentUri, loader.request);
                            }
                            if (uri == null) {
                                if (loader.callback != null) {
                                    loader.callback.onRedirect(loader.request, loader);
                                }
                                return;
                            }
                            loader.currentUrl = loader.currentUri.toASCIIString();
                            loader.currentUri = uri;
                            loader.execute();
                        } catch (Exception e) {
                            if (loader.callback != null) {
                                loader.callback.onRedirect(loader.request, loader);
                            }
                        }
                        return;
                    }
                    if (target == null) {
                        Matcher matcher = RemoteConfig.URL_PATTERN.matcher(headerValue);
                        if (!matcher.find()) {
                            if (loader.callback != null) {
                                loader.callback.onRedirect(loader.request, loader);
                            }
                            return;
                        }
                        target = matcher.group(1);
                    }
                    URI next = loader.httpUtil.resolveUri(target, loader.currentUri, loader.request);
                    if (next != null) {
                        loader.currentUri = next;
                        loader.execute();
                    } else if (loader.callback != null) {
                        loader.callback.onRedirect(loader.request, loader);
                    }
                    break;
                }
                default:
                    decodeString(127, '\ufd5a', 11).intern();
                    LogPrinter.log(tag);
                    if (loader.callback != null) {
                        loader.callback.onRedirect(loader.request, loader);
                    }
                    break;
            }
        } catch (Exception e) {
            loader.handleError(e);
        }
    }

    static CookieManager getCookieManager(RedirectingLoader loader) {
        return loader.cookieManager;
    }

    static URI getCurrentUri(RedirectingLoader loader) {
        return loader.currentUri;
    }

    static ReportRequest getRequest(RedirectingLoader loader) {
        return loader.request;
    }

    public interface Callback2 {
        void onRedirect(ReportRequest request, RedirectingLoader loader);

        void onFailure(ReportRequest request, Exception e);
    }

    private static char[] stringTable;

    private static long keyMask;

    static {
        stringTable = new char[0];
        keyMask = -5557543970374974157L;
    }

    static String decodeString(int stringOffset, char keyValue, int length) {
        char[] decodedChars = new char[length];
        int i = 0;
        while (i < length) {
            decodedChars[i] = (char) (stringTable[stringOffset + i] ^ i * keyMask ^ keyValue);
            ++i;
        }
        return new String(decodedChars);
    }
}
