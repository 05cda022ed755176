// Stand-in for the xsnow library's HttpGlobalConfig (not served by any registry): settings of ViseHttp's client.
package com.vise.xsnow.http.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpGlobalConfig {
    private String baseUrl = "";
    private Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = 60, retryCount;
    private boolean cookie;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;
    private final CookieJar cookieJar = new CookieJar() { // in memory, by name, domain and path
        private final Map<String, Cookie> jar = new LinkedHashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie c : cookies) jar.put(c.name() + ";" + c.domain() + ";" + c.path(), c);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> found = new ArrayList<>();
            for (Cookie c : jar.values()) if (c.matches(url) && c.expiresAt() > System.currentTimeMillis()) found.add(c);
            return found;
        }
    };

    public Map<String, String> getGlobalHeaders() { return headers; }
    public String getBaseUrl() { return baseUrl; }
    public int getRetryCount() { return retryCount; }
    public HttpGlobalConfig baseUrl(String url) { baseUrl = url; return this; }
    public HttpGlobalConfig retryCount(int extraAttempts) { retryCount = extraAttempts; return this; }

    /** null clears the headers. */
    public HttpGlobalConfig globalHeaders(Map<String, String> map) {
        headers = map != null ? map : new LinkedHashMap<>();
        return this;
    }

    // The setters below change the client, so it is built anew when next needed.
    public HttpGlobalConfig connectTimeout(int seconds) { connectTimeout = seconds; client = null; return this; }
    public HttpGlobalConfig setCookie(boolean on) { cookie = on; client = null; return this; }
    public HttpGlobalConfig interceptor(Interceptor i) { interceptors.add(i); client = null; return this; }

    public OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS);
            if (cookie) b.cookieJar(cookieJar);
            for (Interceptor i : interceptors) b.addInterceptor(i);
            client = b.build();
        }
        return client;
    }
}
