// Stand-in for SmartRefreshLayout 1.x's layout (not served by any registry): the served 3.x kernel taking 1.x listeners, with a default load-more footer as 1.x has.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static { // the kernel loads more only with a footer; finishLoadMoreWithNoMoreData needs one that shows it
        setDefaultRefreshFooterCreator((context, layout) -> new Footer(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener((com.scwang.smart.refresh.layout.api.RefreshLayout l) -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener((com.scwang.smart.refresh.layout.api.RefreshLayout l) -> listener.onLoadMore(this));
        return this;
    }

    /**
     * The 1.x library's default footer is a row of pulsing balls; this one shows a line of text
     * instead, which setNoMoreData switches.
     */
    static class Footer extends SimpleComponent implements RefreshFooter {
        private final TextView text;

        Footer(Context context) {
            super(context, null, 0);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            addView(text, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setNoMoreData(false);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            text.setText(noMoreData ? "沒有更多資料了" : "載入中…");
            return true;
        }
    }
}
