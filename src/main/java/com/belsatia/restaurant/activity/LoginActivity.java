/*
 * Logs a user in with an account and password, either typed in or recalled from preferences after
 * a fingerprint check. Both routes end in doLogin, which calls the user service. On a reply
 * message of "1" it saves the name and password to preferences, opens MainActivity and closes this
 * screen; any other message is shown as a toast. The fingerprint route works only after one login
 * has succeeded, because that save is what fills the stored name and password it reads.
 * Registration is started for a result so the new email can be put in the account field on return.
 */
package com.belsatia.restaurant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.MainActivity;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.user.LoginBack;
import com.belsatia.restaurant.user.UserServerImp;
import com.belsatia.restaurant.utils.FingerprintUtils;
import com.belsatia.restaurant.utils.PreferencesUtil;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.belsatia.restaurant.widget.FingerprintDialog;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.OnNoDoubleClickListener;
import tech.com.commoncore.utils.ToastUtil;
import tech.com.commoncore.widget.ClearEditText;

/**
 *  登录
 */
public class LoginActivity extends BaseTitleActivity {

    /**
     * Request code checked in onActivityResult to know the result came from RegistActivity.
     */
    private static final int REQUEST_REGIST = 1;

    RadiusTextView tvServe;
    private TextView tvForgetPw;
    private TextView tvRegist;
    ClearEditText mEtUser;
    ClearEditText mEtPassword;
    ImageView mIvEye;
    TextView mTvLogin;
    ImageView tv_fingerprint;
    /**
     * Last values read from the form by the login button; the fingerprint route passes its own
     * stored values and leaves these untouched.
     */
    String account = "";
    String password = "";

    /**
     * false means the password field is masked; changePasswordStatus flips it.
     */
    private boolean mIsShowPassword = false;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("登入")
                .setLeftTextDrawable(null)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvServe = findViewById(R.id.tv_serve);
        tvForgetPw = findViewById(R.id.tv_forget_pw);
        tvRegist = findViewById(R.id.tv_regist);
        mEtUser = findViewById(R.id.et_user);
        mEtPassword = findViewById(R.id.et_password);
        mIvEye = findViewById(R.id.iv_eye);
        mTvLogin = findViewById(R.id.tv_login);
        tv_fingerprint = findViewById(R.id.tv_fingerprint);

        tvForgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPWActivity.class);
                startActivity(intent);
            }
        });

        tvRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(LoginActivity.this, RegistActivity.class), REQUEST_REGIST);
            }
        });

        mIvEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordStatus();
            }
        });

        //登入
        mTvLogin.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both fields are trimmed, so a password with leading or trailing spaces is sent
                // and stored without them.
                account = mEtUser.getText().toString().trim();
                password = mEtPassword.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    UIDialogUtils.showUIDialog(mContext, "請輸入賬號");
                }
                else if(TextUtils.isEmpty(password)){
                    UIDialogUtils.showUIDialog(mContext, "請輸入密碼");
                }else{
                    doLogin(account,password);
                }
            }
        });

        //指纹登入
        tv_fingerprint.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // All three conditions must hold: the fingerprint flag is true, and the stored
                // name and password are both non-empty, as written by doLogin.
                boolean isLogin = PreferencesUtil.getBoolean(mContext, "pref_fingerprint_state")
                        && !TextUtils.isEmpty(PreferencesUtil.getString(mContext,"pref_user_name"))
                        && !TextUtils.isEmpty(PreferencesUtil.getString(mContext,"pref_password"));

                if(isLogin){
                    FingerprintUtils.showFingerprintDialog(mContext, new FingerprintDialog.SuccessCallBack() {
                        @Override
                        public void onSuccess() {//成功回调
                            // Reads the same keys doLogin writes, so this replays the last
                            // successful credentials.
                            String name = PreferencesUtil.getString(mContext, "pref_user_name");
                            String password = PreferencesUtil.getString(mContext, "pref_password");
                            doLogin(name,password);
                        }
                    });
                }else{
                    Toast.makeText(mContext,R.string.fingerprint_no,Toast.LENGTH_SHORT).show();
                }
            }
        });

        //服务协议
        tvServe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a registration that ends with RESULT_OK fills the account field, using the "email"
        // extra RegistActivity puts on its result intent; leaving registration with the back key
        // gives RESULT_CANCELED and the field stays as it is.
        if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK) {
            mEtUser.setText(data.getStringExtra("email"));
        }
    }

    /**
     * 修改密码框内容是否可见
     */
    private void changePasswordStatus() {
        // Flips first, so the first tap goes from masked to visible.
        mIsShowPassword = !mIsShowPassword;
        if (mIsShowPassword) {
            mIvEye.setImageResource(R.mipmap.open);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye.setImageResource(R.mipmap.close);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character once the transformation is swapped; this is
        // skipped when the field is empty.
        String text = mEtPassword.getText().toString();
        if (!text.equals("")){
            mEtPassword.setSelection(text.length());
        }
    }

    /**
     *  登入
     * @param name
     * @param password
     */
    private void doLogin(final String name, final String password) {
        // The loading text stays until the callback hides it on either outcome.
        showLoading("正在登入...");
        UserServerImp.getInstance().login(name, password, new LoginBack() {
            @Override
            public void onBack(Object object,String message) {
                // The service signals success with the message "1"; an empty message or any other
                // text is treated as failure and shown to the user.
                if(!TextUtils.isEmpty(message) && message.equals("1")){
                    // These are the keys the fingerprint button reads, so each successful login
                    // replaces the credentials it will replay.
                    PreferencesUtil.putString(mContext,"pref_user_name",name);
                    PreferencesUtil.putString(mContext,"pref_password",password);

                    ToastUtil.show("登入成功");
                    Intent intent = new Intent();
                    intent.setClass(mContext,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.show(message);
                }
                hideLoading();
            }
        });
    }
}
