// Stand-in for the xsnow library's HttpLogInterceptor (not served by any registry): okhttp's logging interceptor writing to ViseLog.
package com.vise.xsnow.http.interceptor;

import com.vise.log.ViseLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(ViseLog::d);

    public HttpLogInterceptor setLevel(Level level) {
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
