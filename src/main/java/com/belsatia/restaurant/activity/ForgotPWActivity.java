/*
 * Sends a password-reset request for the email typed into the form. The button goes through a
 * no-double-click listener into upData. upData stops with a dialog on a blank entry. Otherwise it
 * shows the loading view and posts the email along with the common parameters for the
 * forgotten-password endpoint. A status of 1 opens a confirmation dialog whose button closes the
 * screen; any other status shows the server's message, and a request failure shows a generic
 * failure string.
 */
package com.belsatia.restaurant.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.CommentBean;
import com.belsatia.restaurant.utils.UIDialogUtils;

import java.util.Map;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.OnNoDoubleClickListener;
import tech.com.commoncore.widget.ClearEditText;

/**
 *  忘記密碼
 */
public class ForgotPWActivity extends BaseTitleActivity {

    private ClearEditText etEmail;
    private TextView tvBtn;
    /**
     * Holds the success dialog built by showLogoutDialog.
     */
    UIAlertDialog uiAlertDialog;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("忘記密碼");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_forgot_pw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etEmail = findViewById(R.id.et_email);
        tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                upData();
            }
        });
    }

    private void upData() {
        // Trimming means input of only spaces counts as empty and is refused below.
        String strEmail = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(strEmail)) {
            UIDialogUtils.showUIDialog(mContext, "請填寫郵箱地址");
            return;
        }
        showLoading();
        // The key constant selects which common parameter set is built for this endpoint; the
        // email is added on top of it.
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.FORGOTTEN_K);
        ViseHttp.POST(Urls.FORGOTTEN)
                .addParams(params)
                .addParam("email",strEmail)
                .request(new ACallback<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean data) {
                        // Only status 1 counts as success; 0 or any other value falls through to
                        // showing the server's own message.
                        if (data.getStatus() == 1) {
                            showLogoutDialog();
                        } else {
                            UIDialogUtils.showUIDialog(mContext, data.getMsg());
                        }
                        // Loading is hidden on both branches, so the spinner clears whether the
                        // reset worked or not.
                        hideLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideLoading();
                        UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
                    }
                });
    }

    private void showLogoutDialog() {
        uiAlertDialog = null;
        if (uiAlertDialog == null) {
            // The field is cleared just above, so a new dialog is built on each call; confirming
            // ends this activity and returns to the screen that started it, such as the login
            // page.
            uiAlertDialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                    .setMessage("已成功發送，請查看郵箱")
                    .setPositiveButton("確認",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setMessageTextColor(Color.BLACK)
                    .setNegativeButtonTextColor(Color.parseColor("#797979"))
                    .setPositiveButtonTextColorResource(R.color.colorPrimary)
                    .create();
            uiAlertDialog.setDimAmount(0.6f);//设置黑暗度
        }
        uiAlertDialog.show();
    }
}
