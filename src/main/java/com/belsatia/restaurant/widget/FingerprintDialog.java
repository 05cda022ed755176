package com.belsatia.restaurant.widget;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Asks for a fingerprint; closes on success (after onSuccess) or on cancel
public class FingerprintDialog extends Dialog {
    public interface SuccessCallBack {
        void onSuccess();
    }

    private final SuccessCallBack callBack;
    private final TextView tvTip;
    private CancellationSignal signal;

    public FingerprintDialog(Context context, SuccessCallBack callBack) {
        super(context);
        this.callBack = callBack;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        tvTip = new TextView(context);
        tvTip.setText("請驗證指紋");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(16);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(tvTip);
        root.addView(btnCancel);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FingerprintManager manager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null) return;
        signal = new CancellationSignal();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                signal = null;
                if (callBack != null) callBack.onSuccess();
                dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                tvTip.setText("指紋不匹配，請重試");
            }
        }, null);
    }

    // Every way of closing (取消, back, dismiss) ends the authentication
    @Override
    protected void onStop() {
        if (signal != null) signal.cancel();
        signal = null;
        super.onStop();
    }
}
