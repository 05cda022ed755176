package com.belsatia.restaurant.entity;

public class MessageBean {
    public String date;
    public String time;
    public String title;
    public String content;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
