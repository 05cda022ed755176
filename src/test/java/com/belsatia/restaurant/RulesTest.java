/*
 * Tests for request signing, for a version reply that offers no update, and for the dialog shown
 * when a request fails.
 */
package com.belsatia.restaurant;

import com.alibaba.fastjson.JSON;
import com.belsatia.restaurant.activity.MessageActivity;
import com.belsatia.restaurant.activity.SettingActivity;
import com.belsatia.restaurant.api.CallBack;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.entity.VersionBean;
import com.belsatia.restaurant.utils.VersionUtils;
import com.vise.xsnow.http.ViseHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

    @Test
    public void requestsAreSignedWithSha1OfKeyTimeKey() {
        // This is the standard SHA-1 test vector for abc, and it shows that SHA1 returns lowercase
        // hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", RequestParamsUtils.SHA1("abc"));
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_VERSION);
        assertEquals(RequestParamsUtils.KEY_VERSION, params.get("k"));
        // The signature s is the SHA-1 of k, then t, then k again, concatenated. k is the key
        // passed to getCommonParams.
        assertEquals(RequestParamsUtils.SHA1(params.get("k") + params.get("t") + params.get("k")), params.get("s"));
    }

    @Test
    public void sameVersionCodeOffersNoUpdate() {
        SettingActivity activity = start(SettingActivity.class);
        // The reply's version code matches the app's own, so checkVersion shows no dialog. Instead
        // it toasts the message and passes it to onFailure, never to onSuccess.
        VersionBean bean = JSON.parseObject("{\"status\":1,\"data\":{\"version_no\":\"1.0\",\"version_code\":\"1\","
                + "\"url\":\"" + server.url() + "/app.apk\"}}", VersionBean.class);
        final List<String> heard = new ArrayList<>();
        VersionUtils.checkVersion(activity, bean, true, new CallBack() {
            @Override
            public void onSuccess() {
                heard.add("update");
            }

            @Override
            public void onFailure(String code, String msg) {
                heard.add(msg);
            }
        });
        assertNull(dialogMessage());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("[已是最新版本]", heard.toString());
    }

    @Test
    public void failedRequestShowsItsDialog() {
        signIn();
        // Pointing the HTTP client at port 1 on localhost, where nothing is expected to listen,
        // makes the message request fail, so the page must show comment_resp_fail.
        ViseHttp.CONFIG().baseUrl("http://127.0.0.1:1");
        MessageActivity messages = start(MessageActivity.class);
        waitFor(() -> messages.getString(R.string.comment_resp_fail).equals(dialogMessage()));
    }
}
