/*
 * Hosts a JavaScript-enabled WebView for a page whose title and URL arrive as intent extras. When
 * a user is logged in, the customer id is appended to the URL, and HTML entities are unescaped
 * before loading. Each link the page follows is reloaded in the same view with app=1 added if
 * absent. The back key walks the page history before leaving. Scripts can call shareArgs on the
 * object named android to open the share sheet, and on destroy all cookies are cleared.
 */
package com.belsatia.restaurant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.user.UserGlobal;

import org.apache.commons.lang3.StringEscapeUtils;

import tech.com.commoncore.base.BaseTitleActivity;

public class WebViewActivity extends BaseTitleActivity {

    WebView mWebView;

    TitleBarView titleBar;
    private String mTitle;
    private String mUrl;
    private String customerId;

    @Override
    public void setTitleBar(TitleBarView titleBar) {

        this.titleBar = titleBar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mWebView = findViewById(R.id.wv_content);
        mTitle = getIntent().getStringExtra("key_title");
        // The extra is read as a Serializable and cast, so the sender must put a String under
        // key_url.
        mUrl = (String) getIntent().getSerializableExtra("key_url");

        titleBar.setTitleMainText(mTitle).setLeftTextDrawable(R.mipmap.iconleft);

        initViews();
    }


    private void initViews() {
        if (UserGlobal.getUserImp().isLogin()){
            customerId = getIntent().getStringExtra("customerId");
        }else {
            customerId = "";
        }
        // The id is appended raw, so the passed URL must already end where the id belongs; when
        // logged out, the empty string leaves it unchanged.
        mUrl = mUrl+customerId;
        // Turns entities such as &amp; back into &, so a URL passed in escaped form loads with
        // real separators.
        mUrl = StringEscapeUtils.unescapeHtml4(mUrl);
        Log.w("devtag---", "url = " + mUrl);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        loadWeb();
    }

    private void loadWeb() {


        mWebView.loadUrl(mUrl);

        //设置WebChromeClient类

        mWebView.setWebChromeClient(new WebChromeClient());

        //设置JS接口类，供JS调用

        mWebView.addJavascriptInterface(new AndroidInterface(), "android");

        //设置WebViewClient类

        mWebView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("devtag---", "shouldOverrideUrlLoading url -     " + url);
                // Adds app=1 only when no app parameter exists: page.php?id=5 becomes
                // page.php?id=5&app=1, and page.php becomes page.php?app=1. Returning true stops
                // the WebView from loading the original URL itself.
                view.loadUrl(Uri.parse(url).getQueryParameter("app") != null ? url : url + (url.contains("?") ? "&" : "?") + "app=1");
                return true;

            }

            @Override

            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
                showLoading();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();

            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_web_view;
    }

    /**
     * 监听返回键，查看网页浏览历史，返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; only when there is none does the activity handle
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//清除Cookie
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();

        // Lollipop and later flush the cookie manager, while older SDKs sync through the
        // CookieSyncManager created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            cookieManager.removeSessionCookies(null);

            cookieManager.removeAllCookie();

            cookieManager.flush();

        } else {

            cookieManager.removeSessionCookie();

            cookieManager.removeAllCookie();

            CookieSyncManager.getInstance().sync();

        }
        mWebView.destroy();

    }

    class AndroidInterface {

        public AndroidInterface() {

        }

        /**
         * This annotation is what lets page scripts call the method from API 17 on.
         */
        @JavascriptInterface

        public void shareArgs(String args) {

            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain"); // 纯文本

            intent.putExtra(Intent.EXTRA_TEXT, args);

            startActivity(Intent.createChooser(intent, "分享"));

        }

    }
}
