package com.belsatia.restaurant.entity;

// Login.php answer
public class LoginBean {
    public int status;
    public String msg;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        public String id;
        public String token;
        public String name;
    }
}
