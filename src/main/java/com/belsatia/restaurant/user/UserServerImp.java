/*
 * Holds the app's user session as a lazily created singleton that keeps the logged-in user in the
 * static currentUser and persists it with SPHelper under USER_INFO_KEY. getCurrentUser falls back
 * to the stored copy when nothing is in memory, so a saved login is still seen after a restart.
 * login, register and changePw post signed common parameters, parse the JSON reply, and report
 * through handlerNewsBack to an optional LoginBack. logout clears memory and storage, resets
 * global HTTP headers and posts LoginChangeEvent(false).
 */
package com.belsatia.restaurant.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vise.xsnow.event.BusManager;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.LoginBean;
import com.belsatia.restaurant.utils.PreferencesUtil;

import java.util.Map;

import tech.com.commoncore.base.BaseApplication;
import tech.com.commoncore.event.LoginChangeEvent;
import tech.com.commoncore.utils.SPHelper;
import tech.com.commoncore.utils.ToastUtil;

public class UserServerImp implements UserServer {

    private static UserServerImp serverImp;
    private Context mContext;
    private static final String USER_INFO_KEY = "susUserInfoKey";

    /**
     * Synchronizing on the class ensures concurrent first calls still create only one instance.
     */
    public static UserServerImp getInstance() {
        synchronized (UserServerImp.class) {
            if (serverImp == null) {
                serverImp = new UserServerImp();
            }
            return serverImp;
        }
    }

    /**
     * Uses the application context, so the singleton holds no Activity.
     */
    private UserServerImp() {
        mContext = BaseApplication.getInstance();

    }

    /**
     * Null until a login succeeds and again after logout; getCurrentUser does not fill it from
     * storage, so until then each call reads the stored copy.
     */
    private static CacheUser currentUser;


    @Override
    public boolean isLogin() {
        // True only when a user exists in memory or storage and its isLogin flag is set; each
        // getCurrentUser call here may read storage.
        if (getCurrentUser() == null) {
            return false;
        }
        if (!getCurrentUser().isLogin) {
            return false;
        }
        return true;
    }

    @Override
    public CacheUser getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }

        return (CacheUser) SPHelper.getDeviceData(mContext, USER_INFO_KEY);
    }

    /**
     * Skips the callback when loginBack is null, so callers may pass null for fire-and-forget
     * requests.
     */
    private synchronized void handlerNewsBack(LoginBack loginBack, Object o, String msg) {
        if (loginBack != null) {
            loginBack.onBack(o, msg);
        }
    }

    @Override
    public void login(final String userName, final String pwd, LoginBack loginBack) {
        Map<String, String> params = RequestParamsUtils.getCommonParams("<LOGIN_SIGN_KEY>");
        ViseHttp.POST(Urls.LOGIN_URL)
                .addParams(params)
                .addParam("username", userName)
                .addParam("password", pwd)
                .addParam("language_id", "")
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // Success needs status 1 and a non-null "data" object; LoginBean is then
                        // mapped from the whole reply, not just "data".
                        if ((jsonObject.getIntValue("status") == 1) && jsonObject.getJSONObject("data") != null) {
                            LoginBean loginBean = JSON.toJavaObject(jsonObject, LoginBean.class);
                            currentUser = new CacheUser(loginBean);
                            currentUser.setLogin(true);
                            // The user is cached in memory, saved to storage and the credentials
                            // stored in preferences before the callback runs, so the callback
                            // already sees the new session.
                            SPHelper.saveDeviceData(mContext, USER_INFO_KEY, currentUser);
                            PreferencesUtil.putString(mContext, "pref_user_name", userName);
                            PreferencesUtil.putString(mContext, "pref_password", pwd);
                            // The message passed on success is the status as text, for example
                            // "1".
                            handlerNewsBack(loginBack, loginBean,loginBean.getStatus()+"");
                        } else {
                            handlerNewsBack(loginBack, null, jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // A transport failure reports the error to the callback and also shows it
                        // as a toast.
                        handlerNewsBack(loginBack, null, s);
                        ToastUtil.show(s);
                    }
                });
    }

    @Override
    public void register(final String name, final String tel, final String email, final String pwd, String address, LoginBack loginBack) {
        Map<String, String> params = RequestParamsUtils.getCommonParams("<REGISTER_SIGN_KEY>");
        ViseHttp.POST(Urls.REGIST)
                .addParams(params)
                .addParam("email", email)
                .addParam("password", pwd)
                .addParam("confirm", address)
                .addParam("name", name)
                .addParam("telephone", tel)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // Success calls back with null data and null message, while failure passes
                        // the server's "msg", so callers tell them apart by the message.
                        if ((jsonObject.getIntValue("status") == 1)) {
                            handlerNewsBack(loginBack, null, null);
                        } else {
                            handlerNewsBack(loginBack, null, jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        handlerNewsBack(loginBack, null, s);
                    }
                });
    }

    @Override
    public void changePw(final String oldPwd, final String newPws, String accessToken, String user_id, final LoginBack loginBack) {

        Map<String, String> params = RequestParamsUtils.getCommonParams("<CHANGE_PASSWORD_SIGN_KEY>");
        // The token comes from getCurrentUser(), so a current user must exist before calling this.
        ViseHttp.POST("/admin/editpwd.php")
                .addParams(params)
                .addForm("oldpwd", oldPwd)
                .addForm("newpwd", newPws)
                .addForm("tocken", getCurrentUser().token)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // This reply uses capitalized "Status" and "Msg" keys, and "Status" must
                        // be present; on success the callback gets the literal "Status" and the
                        // server message is toasted.
                        if (jsonObject.getString("Status").equals("1")) {
                            handlerNewsBack(loginBack, null, "Status");
                            ToastUtil.show(jsonObject.getString("Msg"));
                        } else {
                            handlerNewsBack(loginBack, null, jsonObject.getString("Msg"));
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        handlerNewsBack(loginBack, null, s);
                    }
                });
    }

    @Override
    public void resetPw(final String email, final String tel, final String tocken, LoginBack loginBack) {

    }

    @Override
    public void requestCode(final String tel, LoginBack loginBack) {

    }


    @Override
    public void logout() {
        // Clears the global headers, the in-memory and stored user, then posts
        // LoginChangeEvent(false) so subscribers see the logout.
        ViseHttp.CONFIG().globalHeaders(null);
        currentUser = null;
        SPHelper.removeSF(mContext, USER_INFO_KEY);
        BusManager.getBus().post(new LoginChangeEvent(false));
    }
}
