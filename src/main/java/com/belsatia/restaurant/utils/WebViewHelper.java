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
            // WebViewActivity appends this to the url: the user's id goes only onto a link that ends in customer_id=
            intent.putExtra("customerId", url.endsWith("customer_id=") ? UserGlobal.getUserImp().getCurrentUser().id : "");
        }
        context.startActivity(intent);
    }
}
