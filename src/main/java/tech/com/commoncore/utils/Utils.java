package tech.com.commoncore.utils;

import android.app.Application;

public class Utils {
    private static Application sApp;

    public static void init(Application application) {
        sApp = application;
    }

    public static Application getApp() {
        return sApp;
    }
}
