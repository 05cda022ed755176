package tech.com.commoncore.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void show(CharSequence msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(CharSequence msg) {
        show(msg);
    }
}
