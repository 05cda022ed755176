package com.belsatia.restaurant.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.aries.ui.widget.alert.UIAlertDialog;

public class UIDialogUtils {
    // A message with one 確認 button
    public static void showUIDialog(Context context, String msg) {
        new UIAlertDialog.DividerIOSBuilder(context)
                .setMessage(msg)
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
