/*
 * Shows the settings screen. The title bar's left action closes it, and the version row opens
 * VersionActivity; both are wired through no-double-click listeners.
 */
package com.belsatia.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.R;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.OnNoDoubleClickListener;

/**
 * 设置
 */
public class SettingActivity extends BaseTitleActivity {

    private LinearLayout ll_version;
    private LinearLayout ll_logOut;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Clicking the left title text ends this activity and returns to the screen that started
        // it.
        titleBarView.setTitleMainText("設定")
                .setOnLeftTextClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_version = findViewById(R.id.ll_version);
        ll_logOut = findViewById(R.id.ll_logOut);

        // Each tap that passes the listener starts a fresh VersionActivity on top of this screen,
        // which stays open underneath.
        ll_version.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, VersionActivity.class));
            }
        });

    }

}
