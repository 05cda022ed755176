package tech.com.commoncore.base;

import android.app.Application;

public abstract class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        init(); // App's init() calls initModuleApp itself
        initLogHelper();
        initHttpClient();
        initModuleData(this);
        initNotifyHelper();
    }

    public abstract void init();

    public abstract void initModuleApp(Application application);

    public abstract void initModuleData(Application application);

    public abstract void initLogHelper();

    public abstract void initHttpClient();

    public abstract void initNotifyHelper();
}
