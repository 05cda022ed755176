/*
 * Shows the signed-in user's profile page with the name and phone from the account endpoint, a
 * fingerprint-login switch kept in preferences, and rows that open settings, web pages or a logout
 * confirmation. Profile data is loaded through getData in three cases: on view setup when logged
 * in, on pull-to-refresh, and after a qualifying activity result. The switch reads the
 * pref_fingerprint_state preference and is only written back through updateFingerprintState, which
 * turns the switch off when the device cannot do fingerprint login. onAttach requires the host
 * activity to implement LastFragmentListener, and it runs before any view setup.
 */
package com.belsatia.restaurant.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.constant.Constants;
import com.belsatia.restaurant.activity.LoginActivity;
import com.belsatia.restaurant.activity.MessageActivity;
import com.belsatia.restaurant.activity.SettingActivity;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.UserDataBean;
import com.belsatia.restaurant.impl.LastFragmentListener;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.PreferencesUtil;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.belsatia.restaurant.utils.WebViewHelper;

import java.util.Map;

import tech.com.commoncore.base.BaseTitleFragment;
import tech.com.commoncore.utils.OnNoDoubleClickListener;
import tech.com.commoncore.utils.ToastUtil;
import tech.com.commoncore.widget.CircleImageView;

public class LastFragment extends BaseTitleFragment implements View.OnClickListener {


    private TextView tvUserName;
    /**
     * Set in onAttach from the host activity, which rejects any host that does not implement this
     * interface.
     */
    LastFragmentListener lastFragmentListener;

    private TextView tv_order;
    private LinearLayout llMineContact;
    private TextView tv_mine_change_pw;
    private LinearLayout llMineLogout;
    private Switch switchDefault;
    private ImageView imgEdit;
    private CircleImageView imgHead;
    private TextView tvCollect;
    private TextView tvAddress;
    private TextView tv_user_phone;
    private LinearLayout ll_setting;
    private SmartRefreshLayout smartLayoutRootFastLib;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_last;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

        // 顶部banner
        titleBarView
                .setLeftText("我的")
                .setTextColor(Color.WHITE)
                .setRightTextDrawable(getResources().getDrawable(R.mipmap.news_mine))
                .setOnRightTextClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(new Intent(mContext, MessageActivity.class));

                    }
                }).setBackgroundColor(Color.parseColor("#BE1ECE"));
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        tv_user_phone = mContentView.findViewById(R.id.tv_user_phone);
        imgHead = mContentView.findViewById(R.id.img_head);
        switchDefault = mContentView.findViewById(R.id.switch_default);

        ll_setting = mContentView.findViewById(R.id.ll_setting);
        tvUserName = mContentView.findViewById(R.id.tv_user_name);
        tv_order = mContentView.findViewById(R.id.tv_my_order);
        llMineContact = mContentView.findViewById(R.id.ll_mine_contact);
        tv_mine_change_pw = mContentView.findViewById(R.id.tv_mine_change_pw);
        llMineLogout = mContentView.findViewById(R.id.ll_mine_logout);
        imgEdit = mContentView.findViewById(R.id.img_edit);
        tvCollect = mContentView.findViewById(R.id.tv_collect);
        tvAddress = mContentView.findViewById(R.id.tv_address);

        smartLayoutRootFastLib = mContentView.findViewById(R.id.smartLayout_rootFastLib);
        // The MaterialHeader with its Bezier wave is the pull-down indicator for the refresh
        // listener set below.
        smartLayoutRootFastLib.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(true));
        // The profile is only fetched here for a logged-in user, because the request sends the
        // current user's token.
        if (UserGlobal.getUserImp().isLogin()) {
            getData();
        }
        smartLayoutRootFastLib.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新个人资料数据
                getData();
                // The refresh indicator closes right after the request is sent, not when it
                // answers, and the loading view shown by getData covers the wait.
                smartLayoutRootFastLib.finishRefresh();
            }
        });

        // The saved state is applied before the listener is attached, so restoring it does not run
        // updateFingerprintState.
        switchDefault.setChecked(PreferencesUtil.getBoolean(mContext, "pref_fingerprint_state"));
        //指纹登录
        switchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateFingerprintState(isChecked);
            }
        });

        imgEdit.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        llMineContact.setOnClickListener(this);
        tv_mine_change_pw.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        llMineLogout.setOnClickListener(this);

    }

    /**
     * Posts the common parameters for the account key, plus the current user's token, to
     * Urls.GETACCOUNT. On success the name and phone views are filled only when the status is 1
     * and data is present, and any other status leaves them unchanged. The loading view is hidden
     * on both success and failure, and a failure also shows the generic failure dialog.
     */
    private void getData() {
        showLoading();
        final Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.GETACCOUNT_K);
        PostRequest request = ViseHttp.POST(Urls.GETACCOUNT)
                .addParams(params)
                .addParam("token", UserGlobal.getUserImp().getCurrentUser().token);
        request.request(new ACallback<UserDataBean>() {
            @Override
            public void onSuccess(UserDataBean res) {
                if (res.getStatus() == 1) {
                    if (res.getData() != null) {

                        tvUserName.setText(res.getData().getName());
                        tv_user_phone.setText("賬號：" + res.getData().getTelephone());

                    }
                }

                hideLoading();

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
            }
        });


    }

    /**
     * Turning the switch off always works and stores false. Turning it on stores true only when
     * the device runs API 23 or later, has a FingerprintManager and fingerprint hardware, and has
     * at least one enrolled fingerprint. Otherwise the switch is reset and a toast explains why.
     */
    private void updateFingerprintState(boolean isChecked) {
        if (!isChecked) {
            switchDefault.setChecked(false);
            PreferencesUtil.putBoolean(mContext, "pref_fingerprint_state", false);
            return;
        }

        // FingerprintManager only exists from API 23 (M), so older devices are refused before the
        // system service is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//指纹验证
            // Unchecking here fires the change listener again with false, which takes the branch
            // above and stores false: a device without support ends with the switch off and the
            // preference false.
            switchDefault.setChecked(false);
            ToastUtil.show(getString(R.string.fingerprint_un_support));
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null) {
            switchDefault.setChecked(false);
            ToastUtil.show(getString(R.string.fingerprint_un_support));
            return;
        }
        if (!fingerprintManager.isHardwareDetected()) {
            switchDefault.setChecked(false);
            ToastUtil.show(getString(R.string.fingerprint_un_support));
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            switchDefault.setChecked(false);
            // The hardware is present but no fingerprint is enrolled, so this shows a different
            // message from the unsupported cases.
            ToastUtil.show(getString(R.string.fingerprint_no));
            return;
        }
        // The switch is already checked at this point, so this call does not trigger a second
        // change callback.
        switchDefault.setChecked(true);
        PreferencesUtil.putBoolean(mContext, "pref_fingerprint_state", true);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_mine_logout://退出登录
                showLogoutDialog();
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.tv_collect://我的收藏
                // Both web rows open the shared WebViewHelper page, each with its own title and
                // the matching URL field below.
                WebViewHelper.intentWebView(mContext, "我的收藏", wishlistUrl);

                break;
            case R.id.tv_my_order://我的订单
                WebViewHelper.intentWebView(mContext, "我的訂單", orderUrl);
                break;
        }

    }

    /**
     * Base addresses for the order and wishlist pages opened from onClick.
     */
    String orderUrl = "https://www.shop.example/index.php?route=account/order&app=1&customer_id=";
    String wishlistUrl = "https://www.shop.example/index.php?route=account/wishlist&app=1&customer_id=";

    private UIAlertDialog logoutDialog;

    private void showLogoutDialog() {
        // The field is cleared first, so a new dialog is built and shown on every call.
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
                            // The session is cleared before LoginActivity starts. The request is
                            // started from mContext, so its LOGOUT_CONSTANT result goes to the
                            // host activity rather than to this fragment's onActivityResult.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile is reloaded only for a result with request code 22 that carries non-null
        // data; the result code itself is not checked.
        if (requestCode == 22) {
            if (data != null) {
                getData();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means lastFragmentListener is already set for every later
        // lifecycle callback.
        if (!(context instanceof LastFragmentListener)) {
            throw new IllegalArgumentException("Activity must implements LastFragmentListener");
        }
        lastFragmentListener = (LastFragmentListener) context;
    }
}
