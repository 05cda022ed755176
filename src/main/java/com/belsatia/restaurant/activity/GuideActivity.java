/*
 * Decides on launch where the user goes. A user who is already logged in sees this screen for
 * three seconds before MainActivity opens; anyone else is sent straight to LoginActivity and this
 * screen closes. The delayed jump runs through mHandler, and onDestroy clears it so a screen
 * closed early does not later start MainActivity.
 */
package com.belsatia.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.MainActivity;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.user.UserGlobal;

import tech.com.commoncore.base.BaseTitleActivity;

/**
 *  启动页
 */
public class GuideActivity extends BaseTitleActivity {
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Removes the left-side drawable and gives the bar background colour 0.
        titleBarView.setLeftTextDrawable(null)
                .setBackgroundColor(0);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(!StatusBarUtil.isSupportStatusBarFontChange()){
            // When the status bar text colour cannot be switched, the window goes fullscreen and
            // hides the status bar instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if(UserGlobal.getUserImp().isLogin()){
            initViews();
        }else{
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private final Handler mHandler = new Handler();

    private void initViews() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                //关闭当前页面
                finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
