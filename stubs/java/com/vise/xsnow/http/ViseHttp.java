// Stand-in for the xsnow library's ViseHttp (not served by any registry): url-encoded form POSTs through okhttp.
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.request.PostRequest;

public class ViseHttp {
    private static final HttpGlobalConfig CONFIG = new HttpGlobalConfig();

    public static void init(Context context) {} // nothing to set up: the client is built when first needed
    public static HttpGlobalConfig CONFIG() { return CONFIG; }
    public static PostRequest POST(String path) { return new PostRequest(path); }
}
