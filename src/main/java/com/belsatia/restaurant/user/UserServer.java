/*
 * Contract for the user session: login state, the cached current user, account requests whose
 * results arrive asynchronously through a LoginBack, and logout.
 */
package com.belsatia.restaurant.user;

public interface UserServer {


    boolean isLogin();

    CacheUser getCurrentUser();

    void login(final String userName, final String pwd, LoginBack loginBack);

    void register(final String name, final String tel, final String email, final String pwd, String address, LoginBack loginBack);

    void changePw(final String oldPw, final String newPws, String tocken, String id, final LoginBack loginBack);

    void resetPw(final String email, final String tel, final String tocken, LoginBack loginBack);

    void requestCode(final String tel, LoginBack loginBack);

    void logout();
}
