/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. getData posts the
 * token and the current page number to the message-list endpoint. Page 1 replaces the contents of
 * mNewList, later pages are appended to it, and the adapter redraws from that same list. Refresh
 * resets page to 1, and load-more raises it by one before each fetch. The no-data label is updated
 * only after a successful reply, and it is shown when the list is empty.
 */
package com.belsatia.restaurant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.MessageBean;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.entity.BaseTResp;

/**
 * 消息
 */
public class MessageActivity extends BaseTitleActivity {
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter; getData changes it in place and then notifies, so the
     * adapter keeps seeing this same object.
     */
    private ArrayList<MessageBean> mNewList = new ArrayList<>();
    private CommonAdapter<MessageBean> mAdapter;
    private RecyclerView mRvNews;
    private TextView mTvNoData;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("消息");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_message;
    }


    /**
     * Page number sent on the next request; it starts at 1 and only refresh puts it back to 1.
     */
    int page = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvNews = findViewById(R.id.rv_news);
        mTvNoData = findViewById(R.id.tv_no_data);

        mRefreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        getData();

        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: after two load-mores page is 3; refresh sets it to 1, so the reply
                // clears the list instead of adding to it.
                page = 1;
                getData();
                //刷新完成
                mRefreshLayout.finishRefresh();
            }
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: from page 1 this asks for page 2, and the reply is appended after the
                // first page's items.
                page++;
                getData();
                //加载完成
                mRefreshLayout.finishLoadMore();
            }
        });

        //初始化Adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvNews.setLayoutManager(layoutManager);
        mRvNews.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CommonAdapter<MessageBean>(mContext, R.layout.item_news, mNewList) {

            @Override
            protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
                // Date and time arrive as separate fields and are joined with one space.
                holder.setText(R.id.tv_time, messageBean.getDate()+" "+messageBean.getTime());
                holder.setText(R.id.tv_title, messageBean.getTitle());
                holder.setText(R.id.tv_content, messageBean.getContent());
            }
        };
        mRvNews.setAdapter(mAdapter);

    }

    private void getData() {
        showLoading();
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.GETMESSAGELIST_K);
        ViseHttp.POST(Urls.GETMESSAGELIST)
                .addParams(params)
                .addParam("token", UserGlobal.getUserImp().getCurrentUser().token)
                .addParam("page", page + "")
                .request(new ACallback<BaseTResp<ArrayList<MessageBean>>>() {
                    @Override
                    public void onSuccess(BaseTResp<ArrayList<MessageBean>> data) {
                        // A status other than 1, or null data, leaves the list and the no-data
                        // label untouched, and only the loading view is hidden.
                        if (data.status == 1 && data.data != null) {
                            if (page == 1) {
                                mNewList.clear();
                                mNewList.addAll(data.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mNewList.addAll(data.data);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Checked after both branches, so an empty first page shows the label,
                            // while an empty later page keeps the earlier items and the label
                            // stays hidden.
                            if (mNewList.size() == 0) {
                                mTvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mTvNoData.setVisibility(View.GONE);
                            }
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Loading is hidden before the generic failure dialog is shown.
                        hideLoading();
                        UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
                    }
                });
    }

}
