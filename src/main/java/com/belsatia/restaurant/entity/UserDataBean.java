package com.belsatia.restaurant.entity;

// getAccount.php answer
public class UserDataBean {
    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String telephone;

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
