package com.belsatia.restaurant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsatia.restaurant.constant.Constants;

import scanner.CaptureActivity;

public class ScanUtils {
    // The answer comes back to the activity's onActivityResult (extra "codedContent")
    public static void goScan(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, CaptureActivity.class), Constants.REQUEST_CODE_SCAN);
    }
}
