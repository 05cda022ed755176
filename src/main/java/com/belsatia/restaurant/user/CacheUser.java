package com.belsatia.restaurant.user;

import com.belsatia.restaurant.entity.LoginBean;

import java.io.Serializable;

// The signed-in user, kept in SPHelper
public class CacheUser implements Serializable {
    public String id;
    public String token;
    public String name;
    public boolean isLogin;

    public CacheUser(LoginBean bean) {
        id = bean.data.id;
        token = bean.data.token;
        name = bean.data.name;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
