// Stand-in for the xsnow library's PostRequest (not served by any registry): POSTs a url-encoded form to baseUrl + path off the main thread; the answer comes on the main thread.
package com.vise.xsnow.http.request;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.config.HttpGlobalConfig;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostRequest(String path) {
        this.path = path;
    }

    public PostRequest addParams(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public PostRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest addForm(String key, String value) {
        return addParam(key, value);
    }

    /** A String callback gets the body; any other gets it parsed by fastjson into its type argument. */
    public <T> void request(ACallback<T> callback) {
        HttpGlobalConfig config = ViseHttp.CONFIG();
        Type sup = callback.getClass().getGenericSuperclass();
        Type type = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments()[0] : String.class;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        Request.Builder rb = new Request.Builder().url(HttpUrl.get(config.getBaseUrl()).resolve(path)).post(form.build());
        for (Map.Entry<String, String> e : config.getGlobalHeaders().entrySet()) rb.header(e.getKey(), e.getValue());
        Request req = rb.build();
        OkHttpClient client = config.client();
        int retries = config.getRetryCount();
        new Thread(() -> {
            try (Response res = execute(client, req, retries)) {
                String body = res.body().string();
                if (!res.isSuccessful()) {
                    answer(callback, res.code(), "伺服器錯誤（" + res.code() + "）", null);
                    return;
                }
                Object data = type == String.class ? body : JSON.parseObject(body, type);
                if (data == null) throw new IllegalStateException("empty body");
                answer(callback, 0, null, data);
            } catch (IOException e) {
                answer(callback, -1, "網路連線失敗", null);
            } catch (RuntimeException e) {
                answer(callback, -1, "資料解析失敗", null);
            }
        }).start();
    }

    private static Response execute(OkHttpClient client, Request req, int retries) throws IOException {
        for (int i = 0; ; i++) {
            try {
                return client.newCall(req).execute();
            } catch (IOException e) {
                if (i >= retries) throw e;
            }
        }
    }

    /** On the main thread: onFail if there is a message, else onSuccess. */
    @SuppressWarnings("unchecked")
    private static <T> void answer(ACallback<T> callback, int code, String message, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (message != null) callback.onFail(code, message);
            else callback.onSuccess((T) data);
        });
    }
}
