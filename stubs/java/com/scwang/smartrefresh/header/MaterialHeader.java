// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (not served by any registry): a spinning ProgressBar as the served 3.x kernel's refresh header.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private boolean showBezierWave; // recorded only: no wave is drawn

    public MaterialHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        return this;
    }
}
