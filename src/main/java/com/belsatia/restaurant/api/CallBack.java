/*
 * Completion callback that reports either a bare success or a failure with a string code and
 * message.
 */
package com.belsatia.restaurant.api;

public interface CallBack {
    void onSuccess();

    void onFailure(String code, String msg);
}
