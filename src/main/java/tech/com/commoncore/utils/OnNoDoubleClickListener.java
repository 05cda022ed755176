package tech.com.commoncore.utils;

import android.os.SystemClock;
import android.view.View;

/** Drops a click coming within MIN_DELAY ms of the last accepted one. */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 500;
    private long mLastClick = -MIN_DELAY;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClick >= MIN_DELAY) {
            mLastClick = now;
            onNoDoubleClick(v);
        }
    }
}
