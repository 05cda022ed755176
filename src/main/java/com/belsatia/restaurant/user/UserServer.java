package com.belsatia.restaurant.user;

public interface UserServer {


    boolean isLogin();

    CacheUser getCurrentUser();

    void login(final String userName, final String pwd, LoginBack joginBack);

    void register(final String name, final String tel, final String email, final String pwd, String address, LoginBack joginBack);

    void changePw(final String oldPw, final String newPws, String tocken, String id, final LoginBack joginBack);

    void resetPw(final String email, final String tel, final String tocken, LoginBack joginBack);

    void requestCode(final String tel, LoginBack joginBack);

    void logout();
}
