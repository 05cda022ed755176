package com.belsatia.restaurant.entity;

// versionAndroid.php answer
public class VersionBean {
    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String version_no;
        public String version_code;
        public String url;

        public String getVersion_no() {
            return version_no;
        }

        public String getVersion_code() {
            return version_code;
        }
    }
}
