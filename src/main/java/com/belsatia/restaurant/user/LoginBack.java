/*
 * Callback for asynchronous account requests, receiving typed data and a message.
 */
package com.belsatia.restaurant.user;

public abstract class LoginBack<T> {


    public abstract void onBack(T data,String msg);
}
