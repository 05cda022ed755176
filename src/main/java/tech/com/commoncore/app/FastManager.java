package tech.com.commoncore.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

public class FastManager {
    private static FastManager sInstance;
    private LoadingDialog mLoadingDialog;

    public interface LoadingDialog {
        Dialog createLoadingDialog(Activity activity, CharSequence msg);
    }

    // Controls this app leaves empty
    public interface LoadMoreFoot {}
    public interface MultiStatusView {}
    public interface DefaultRefreshHeader {}
    public interface TitleBarViewControl {}
    public interface SwipeBackControl {}
    public interface ActivityFragmentControl {}
    public interface ActivityKeyEventControl {}
    public interface HttpRequestControl {}
    public interface QuitAppControl {}

    public static void init(Application application) {
        sInstance = new FastManager();
    }

    public static FastManager getInstance() {
        if (sInstance == null) sInstance = new FastManager();
        return sInstance;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public FastManager setLoadingDialog(LoadingDialog control) {
        mLoadingDialog = control;
        return this;
    }

    public FastManager setLoadMoreFoot(LoadMoreFoot control) { return this; }
    public FastManager setMultiStatusView(MultiStatusView control) { return this; }
    public FastManager setDefaultRefreshHeader(DefaultRefreshHeader control) { return this; }
    public FastManager setTitleBarViewControl(TitleBarViewControl control) { return this; }
    public FastManager setSwipeBackControl(SwipeBackControl control) { return this; }
    public FastManager setActivityFragmentControl(ActivityFragmentControl control) { return this; }
    public FastManager setActivityKeyEventControl(ActivityKeyEventControl control) { return this; }
    public FastManager setHttpRequestControl(HttpRequestControl control) { return this; }
    public FastManager setQuitAppControl(QuitAppControl control) { return this; }
}
