package com.belsatia.restaurant.utils;

import android.content.Context;

import com.belsatia.restaurant.widget.FingerprintDialog;

public class FingerprintUtils {
    public static void showFingerprintDialog(Context context, FingerprintDialog.SuccessCallBack callback) {
        new FingerprintDialog(context, callback).show();
    }
}
