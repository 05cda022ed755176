package com.belsatia.restaurant.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.belsatia.restaurant.api.CallBack;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.VersionBean;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import tech.com.commoncore.utils.ToastUtil;

public class VersionUtils {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    // Asks the server at start-up and offers a newer version; failures are silent
    public static void mainCheckVersion(final Context context) {
        ViseHttp.POST(Urls.VERSIONANDROID)
                .addParams(RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_VERSION))
                .request(new ACallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean data) {
                        if (data != null && data.status == 1 && data.data != null) {
                            checkVersion(context, data, false, null);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    public static void checkVersion(final Context context, final VersionBean bean, boolean showToast, final CallBack callBack) {
        int serverCode;
        try {
            serverCode = Integer.parseInt(bean.data.version_code.trim());
        } catch (RuntimeException e) {
            serverCode = 0;
        }
        if (serverCode > info(context).versionCode) {
            new UIAlertDialog.DividerIOSBuilder(context)
                    .setMessage("發現新版本 " + bean.data.version_no + "，是否更新？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) callBack.onFailure("0", "取消更新");
                        }
                    })
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.data.url)));
                            if (callBack != null) callBack.onSuccess();
                        }
                    })
                    .create().show();
        } else {
            if (showToast) ToastUtil.show("已是最新版本");
            if (callBack != null) callBack.onFailure("1", "已是最新版本");
        }
    }
}
