/*
 * Collects name, phone, email and a password typed twice, checks them, and submits them to the
 * user service. The checks stop at the first failure with a toast, in this order: name, email,
 * phone, password present, password length, confirmation present, and confirmation match. When the
 * service answers with a null object and a null message, the email goes back to the caller under
 * "email" with RESULT_OK and the screen closes; otherwise the message is shown. Each password
 * field has its own eye icon and visibility flag.
 */
package com.belsatia.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.user.LoginBack;
import com.belsatia.restaurant.user.UserServerImp;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.OnNoDoubleClickListener;
import tech.com.commoncore.utils.ToastUtil;
import tech.com.commoncore.widget.ClearEditText;

/**
 *  注冊帳號
 */
public class RegistActivity extends BaseTitleActivity {

    private ClearEditText etName;
    private ClearEditText etPhone;
    private ClearEditText et_email;
    private ClearEditText etPw;
    private ImageView ivEye;
    private ClearEditText etPwAgain;
    private ImageView ivEyeAgain;
    private TextView tvBtn;

    /**
     * Visibility flag for the first password field, toggled through ivEye.
     */
    private boolean mIsShowPassword = false;
    /**
     * Visibility flag for the confirmation field, toggled through ivEyeAgain.
     */
    private boolean mIsShowPasswordAgagin = false;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("注冊賬號");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        et_email = findViewById(R.id.et_email);
        etPw = findViewById(R.id.et_pw);
        ivEye = findViewById(R.id.iv_eye);
        etPwAgain = findViewById(R.id.et_pw_again);
        ivEyeAgain = findViewById(R.id.iv_eye_again);
        tvBtn = findViewById(R.id.tv_btn);

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePasswordStatus();
            }
        });

        ivEyeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePasswordStatusAgain();
            }
        });

        //註册
        tvBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                regist();
            }
        });

    }

    private void regist() {
        // All fields are trimmed first, so blank or space-only entries fail the emptiness checks.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String strEmail = et_email.getText().toString().trim();
        String password = etPw.getText().toString().trim();
        String passwordAgain = etPwAgain.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.show("請填寫您的名字");
            return;
        }

        if (TextUtils.isEmpty(strEmail)){
            ToastUtil.show("請填寫電子郵箱");
            return;
        }

        if (TextUtils.isEmpty(phone)){
            ToastUtil.show("請填寫手機電話");
            return;
        }

        if (TextUtils.isEmpty(password)){
            ToastUtil.show("請填寫密碼");
            return;
        }

        // Example: a trimmed password of 7 characters is refused here, while 8 or more passes this
        // step.
        if (password.length() < 8){
            ToastUtil.show("請填寫8-16位字母或數字密碼");
            return;
        }

        if (TextUtils.isEmpty(passwordAgain)){
            ToastUtil.show("請填寫確認密碼");
            return;
        }


        // Compares the trimmed values, so "abc12345" and "abc12345 " count as the same.
        if (!password.equals(passwordAgain)){
            ToastUtil.show("密碼與確認密碼填寫不一致，請重新填寫");
            return;
        }

        // Both the password and its confirmation are sent, though they were already found equal.
        UserServerImp.getInstance().register(name, phone, strEmail, password, passwordAgain, new LoginBack() {
            @Override
            public void onBack(Object object, String message) {
                // Success is read from the callback getting null for both arguments; a non-null
                // object or message goes to the error toast.
                if(object == null && message == null ){
                    Intent intent = new Intent();
                    // LoginActivity reads this extra in onActivityResult to fill in its account
                    // field.
                    intent.putExtra("email", strEmail);
                    setResult(RESULT_OK, intent);
                    // finish only schedules the close, so the success toast after it is still
                    // shown.
                    finish();
                    ToastUtil.showSuccess("注冊成功");
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * 修改密码框内容是否可见
     */
    private void changePasswordStatusAgain() {
        // Same toggle as changePasswordStatus, applied to the confirmation field and its own icon.
        mIsShowPasswordAgagin = !mIsShowPasswordAgagin;
        if (mIsShowPasswordAgagin) {
            ivEyeAgain.setImageResource(R.mipmap.open);
            etPwAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEyeAgain.setImageResource(R.mipmap.close);
            etPwAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String text = etPwAgain.getText().toString();
        if (!text.equals("")){
            etPwAgain.setSelection(text.length());
        }
    }

    /**
     * 修改密码框内容是否可见
     */
    private void changePasswordStatus() {
        mIsShowPassword = !mIsShowPassword;
        if (mIsShowPassword) {
            ivEye.setImageResource(R.mipmap.open);
            etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.close);
            etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String text = etPw.getText().toString();
        if (!text.equals("")){
            etPw.setSelection(text.length());
        }
    }
}
