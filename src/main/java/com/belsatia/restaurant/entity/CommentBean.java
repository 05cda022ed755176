package com.belsatia.restaurant.entity;

// An answer whose data is not used
public class CommentBean {
    public int status;

    public int getStatus() {
        return status;
    }
}
