/*
 * Shows a simple profile tab with the current user's name, a settings row and a title-bar icon
 * that asks to log out. initView reads the name once from UserGlobal, so the text stays the same
 * until the view is built again. Confirming the logout dialog clears the session and opens
 * LoginActivity from the host activity with Constants.LOGOUT_CONSTANT, the same flow as on the
 * profile page.
 */
package com.belsatia.restaurant.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.constant.Constants;
import com.belsatia.restaurant.activity.LoginActivity;
import com.belsatia.restaurant.activity.SettingActivity;
import com.belsatia.restaurant.user.UserGlobal;

import tech.com.commoncore.base.BaseTitleFragment;
import tech.com.commoncore.utils.OnNoDoubleClickListener;

public class SecondFragment extends BaseTitleFragment {
    private LinearLayout llSetting;
    TextView tv_name;


    @Override
    public int getContentLayout() {
        return R.layout.fragment_second;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // 顶部banner
        titleBarView
                .setRightTextDrawable(R.mipmap.icon13).setOnRightTextClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showLogoutDialog();
            }
        }).setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        llSetting = mContentView.findViewById(R.id.ll_setting);
        tv_name = mContentView.findViewById(R.id.tv_name);
        // The name is read once when the view is created and is not refreshed while the view
        // lives.
        tv_name.setText(UserGlobal.getUserImp().getCurrentUser().name);
        llSetting.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }

    UIAlertDialog logoutDialog;

    /**
     * A fresh dialog is built on each call because the field is cleared first. The cancel handler
     * does nothing itself, and confirm logs out.
     */
    private void showLogoutDialog() {
        logoutDialog = null;
        if (logoutDialog == null) {
            logoutDialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                    .setMessage("退出登錄？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout runs before the login screen opens. startActivityForResult is
                            // called on mContext, so the result goes to the activity rather than
                            // this fragment.
                            UserGlobal.getUserImp().logout();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivityForResult(intent, Constants.LOGOUT_CONSTANT);
                        }
                    })
                    .setMessageTextColor(Color.parseColor("#000000"))
                    .setNegativeButtonTextColor(Color.parseColor("#797979"))
                    .setPositiveButtonTextColorResource(R.color.colorPrimary)
                    .create();
            logoutDialog.setDimAmount(0.6f);
        }
        logoutDialog.show();
    }

}
