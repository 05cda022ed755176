// Stand-in for the aries UIWidget library's UIAlertDialog (not served by any registry): an android AlertDialog.
package com.aries.ui.widget.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class UIAlertDialog extends AlertDialog {
    public UIAlertDialog(Context context) {
        super(context);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    public static class DividerIOSBuilder {
        private final Context context;
        private CharSequence message, negText, posText;
        private DialogInterface.OnClickListener negListener, posListener;
        private Integer messageColor, negColor, posColor;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) {
            negText = text;
            negListener = l;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener l) {
            posText = text;
            posListener = l;
            return this;
        }

        public DividerIOSBuilder setMessageTextColor(int color) {
            messageColor = color;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColor(int color) {
            negColor = color;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int resId) {
            posColor = context.getColor(resId);
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog d = new UIAlertDialog(context);
            if (message != null && messageColor != null) {
                SpannableString s = new SpannableString(message);
                s.setSpan(new ForegroundColorSpan(messageColor), 0, s.length(), 0);
                d.setMessage(s);
            } else {
                d.setMessage(message);
            }
            if (negText != null) d.setButton(BUTTON_NEGATIVE, negText, negListener);
            if (posText != null) d.setButton(BUTTON_POSITIVE, posText, posListener);
            d.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (negColor != null && d.getButton(BUTTON_NEGATIVE) != null) d.getButton(BUTTON_NEGATIVE).setTextColor(negColor);
                    if (posColor != null && d.getButton(BUTTON_POSITIVE) != null) d.getButton(BUTTON_POSITIVE).setTextColor(posColor);
                }
            });
            return d;
        }
    }
}
