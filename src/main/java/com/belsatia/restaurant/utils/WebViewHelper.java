package com.belsatia.restaurant.utils;

import android.content.Context;
import android.content.Intent;

import com.belsatia.restaurant.activity.WebViewActivity;
import com.belsatia.restaurant.user.UserGlobal;

public class WebViewHelper {
    public static void intentWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        if (UserGlobal.getUserImp().isLogin()) {
            intent.putExtra("customerId", UserGlobal.getUserImp().getCurrentUser().id);
        }
        context.startActivity(intent);
    }
}
