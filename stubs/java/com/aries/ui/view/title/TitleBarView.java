// Stand-in for the aries UIWidget library's TitleBarView (not served by any registry): a bar with a left item, a title and a right item.
package com.aries.ui.view.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView left, title, right;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setMinimumHeight(dp(48));
        left = item(0);
        title = item(1);
        right = item(0);
        title.setTextSize(18);
        left.setVisibility(GONE);
        right.setVisibility(GONE);
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, tv, true)) {
            setBackgroundColor(tv.data);
        }
        setTextColor(Color.WHITE);
    }

    private TextView item(float weight) {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        v.setPadding(dp(12), 0, dp(12), 0);
        v.setCompoundDrawablePadding(dp(4));
        addView(v, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return v;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private TitleBarView icon(TextView v, Drawable d) {
        v.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        v.setVisibility(d == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        title.setText(text);
        return this;
    }

    public TitleBarView setLeftText(CharSequence text) {
        left.setText(text);
        left.setVisibility(VISIBLE);
        return this;
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        return icon(left, getContext().getDrawable(resId));
    }

    public TitleBarView setLeftTextDrawable(Drawable d) {
        return icon(left, d);
    }

    public TitleBarView setRightTextDrawable(int resId) {
        return icon(right, getContext().getDrawable(resId));
    }

    public TitleBarView setRightTextDrawable(Drawable d) {
        return icon(right, d);
    }

    public TitleBarView setTextColor(int color) {
        left.setTextColor(color);
        title.setTextColor(color);
        right.setTextColor(color);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener l) {
        left.setOnClickListener(l);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener l) {
        right.setOnClickListener(l);
        return this;
    }
}
