package com.belsatia.restaurant.entity;

// An answer whose data is not used
public class CommentBean {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
