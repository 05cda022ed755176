/*
 * Shows the installed version name and asks the server for the latest release. Setup starts a
 * version check, then writes the local version name. Tapping the version row repeats the check,
 * with repeat taps filtered by the no-double-click listener. Each check posts signed common params
 * to the Android version endpoint, fills two text views from the reply and hands the reply to
 * VersionUtils, whose success callback closes this screen. The loading indicator shown when a
 * check starts is hidden on both the success and failure paths.
 */
package com.belsatia.restaurant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.api.CallBack;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.VersionBean;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.belsatia.restaurant.utils.VersionUtils;

import java.util.Map;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.OnNoDoubleClickListener;

//版本详情页面
public class VersionActivity extends BaseTitleActivity {

    private TextView versionName;

    private TextView tv_data;

    private TextView tv_version_no;

    private ImageView logo;

    LinearLayout ll_version;

    @Override
    public void setTitleBar(TitleBarView titleBar) {

        titleBar.setTitleMainText("版本信息");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ll_version = findViewById(R.id.ll_version);

        logo = findViewById(R.id.logo);
        versionName = findViewById(R.id.version_name);
        tv_data = findViewById(R.id.tv_data);
        tv_version_no = findViewById(R.id.tv_version_no);


        // checkVersion only starts the request; the local version name below is set without
        // waiting for the reply.
        checkVersion();
        initView();


        ll_version.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkVersion();
            }
        });

    }

    private void initView() {
        logo.setPadding(3, 3, 5, 5);
        // setting_v is used as a format string with the version name as its single argument.
        versionName.setText(String.format(getString(R.string.setting_v), VersionUtils.getVersionName(mContext)));
    }

    private void checkVersion() {
        showLoading();
        // The map holds k, t and s, with s signed from KEY_VERSION and the current time, so every
        // check sends a fresh signature.
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_VERSION);
        PostRequest request = ViseHttp.POST(Urls.VERSIONANDROID);
        request.addParams(params)
                .request(new ACallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean data) {
                        // Only status 1 with a non-null data body updates the views; any other
                        // status just hides the loading indicator.
                        if (data.getStatus() == 1) {

                            if (data.getData() != null) {

                                // version_no goes to tv_data and version_code goes to
                                // tv_version_no.
                                tv_data.setText(data.getData().getVersion_no());

                                tv_version_no.setText(data.getData().getVersion_code());

                                // Its onSuccess closes this activity, while onFailure leaves the
                                // screen open.
                                VersionUtils.checkVersion(mContext, data, true, new CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                    }
                                });
                            }
                        }

                        // This sits after the status checks so the indicator is cleared whatever
                        // the status value.
                        hideLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideLoading();
                        // Failures reported by the HTTP library end here with a generic dialog,
                        // and the views keep their previous text.
                        UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
                    }
                });
    }

    @Override
    public int getContentLayout() {

        return R.layout.activity_version_info;
    }
}
