/*
 * Application subclass that wires shared infrastructure at startup. init registers one default
 * implementation object for every UI and control hook of the common FastManager. Logging is
 * switched on only for debuggable builds. The HTTP client gets a base URL, timeouts, cookies,
 * retries and body-level logging. attachBaseContext installs MultiDex before anything else runs,
 * and the module and notification hooks are left empty.
 */
package com.belsatia.restaurant;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDex;

import com.vise.log.ViseLog;
import com.vise.log.inner.LogcatTree;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.interceptor.HttpLogInterceptor;

import java.util.Map;

import tech.com.commoncore.AppImplDefault;
import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseApplication;
import tech.com.commoncore.utils.Utils;

public class App extends BaseApplication {
    private String TAG = "BaseApp";

    @Override
    public void init() {
      Utils.init(this);
      FastManager.init(this);
        // A single AppImplDefault instance serves as load-more footer, status view, loading
        // dialog, refresh header, title bar, swipe-back, activity/fragment, key-event, HTTP
        // request and quit-app control; the setters can be chained because each returns the
        // manager.
        AppImplDefault implDefault = new AppImplDefault(BaseApplication.getInstance());
      FastManager.getInstance()
              .setLoadMoreFoot(implDefault)
              .setMultiStatusView(implDefault)
              .setLoadingDialog(implDefault)
              .setDefaultRefreshHeader(implDefault)
              .setTitleBarViewControl(implDefault)
              .setSwipeBackControl(implDefault)
              .setActivityFragmentControl(implDefault)
              .setActivityKeyEventControl(implDefault)
              .setHttpRequestControl(implDefault)
              .setQuitAppControl(implDefault);
        initModuleApp(this);
    }

    @Override
    public void initModuleApp(Application application) {

    }

    @Override
    public void initModuleData(Application application) {

    }

    @Override
    public void initLogHelper() {
        // Logging and bordered output both follow the debuggable flag, so release builds log
        // nothing.
        ViseLog.getLogConfig().configAllowLog(isDebugApp(getApplicationContext())).configShowBorders(isDebugApp(getApplicationContext()));
        ViseLog.plant(new LogcatTree());
    }

    @Override
    public void initHttpClient() {
        //配置网络请求
        Map<String, String> headers =ViseHttp.CONFIG().getGlobalHeaders();

        ViseHttp.init(this);
        HttpLogInterceptor interceptor = new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.BODY);
        // The base URL comes from the belsatia.baseUrl system property, falling back to the
        // built-in default; failed requests are retried up to three times.
        ViseHttp.CONFIG()
                .baseUrl(System.getProperty("belsatia.baseUrl", "https://www.shop.example"))
                .connectTimeout(15)
                .setCookie(true)
                .globalHeaders(headers)
                .retryCount(3)
                .interceptor(interceptor);
    }

    @Override
    public void initNotifyHelper() {

    }

    /**
     * 监听应用是否处于调试版本模式
     */
    public static boolean isDebugApp(Context context){
        boolean isApkDebug = false;
        try{
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute; any exception leaves
            // the result false.
            isApkDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }catch(Exception e){

        }
        return isApkDebug;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists; secondary dex files must be installed
        // before any class in them is loaded.
        MultiDex.install(this);
    }
}
