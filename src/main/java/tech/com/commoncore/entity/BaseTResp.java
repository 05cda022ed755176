package tech.com.commoncore.entity;

/** Every backend answer: {status, msg, data}; status 1 is success. */
public class BaseTResp<T> {
    public int status;
    public String msg;
    public T data;
}
