package tech.com.commoncore;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tech.com.commoncore.app.FastManager;

public class AppImplDefault implements FastManager.LoadingDialog, FastManager.LoadMoreFoot,
        FastManager.MultiStatusView, FastManager.DefaultRefreshHeader, FastManager.TitleBarViewControl,
        FastManager.SwipeBackControl, FastManager.ActivityFragmentControl,
        FastManager.ActivityKeyEventControl, FastManager.HttpRequestControl, FastManager.QuitAppControl {

    public AppImplDefault(Application application) {
    }

    @Override
    public Dialog createLoadingDialog(Activity activity, CharSequence msg) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setPadding(pad, 0, 0, 0);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }
}
