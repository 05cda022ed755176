// Stand-in for the xsnow library's ACallback (not served by any registry): a request's answer, on the main thread.
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
