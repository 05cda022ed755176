/*
 * Shows a paged list of orders for the logged-in user, filtered by a status index, with each order
 * row holding a nested list of its products. initView reads the index, hooks pull-to-refresh and
 * load-more to change `page` and call getData, and builds the adapter over `mList`. getData posts
 * the user's id, token, page and filter, then on page 1 replaces `mList` and on later pages
 * appends to it. The fragment joins the event bus in initView and leaves it in onDestroyView, and
 * meanwhile a ChangeEvent with number 1 triggers another fetch.
 */
package com.belsatia.restaurant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.xsnow.event.BusManager;
import com.vise.xsnow.event.IEvent;
import com.vise.xsnow.event.Subscribe;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.OrderListBean;
import com.belsatia.restaurant.event.ChangeEvent;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.belsatia.restaurant.utils.WebViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import tech.com.commoncore.base.BaseFragment;
import tech.com.commoncore.entity.BaseTResp;
import tech.com.commoncore.manager.GlideManager;
import tech.com.commoncore.utils.OnNoDoubleClickListener;

public class ThirdFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private CommonAdapter<OrderListBean> mAdapter;
    /**
     * Reassigned every time an order row is bound, so it only ever refers to the product adapter
     * of the most recently bound row.
     */
    private CommonAdapter<OrderListBean.ProductDataBean> mChildAdapter;
    private TextView mTvNoData;

    /**
     * Sent as "filter_status" on every request; filled from the "index" argument in initView.
     */
    int mIndex = 0;

    /**
     * initView reads "index" back through getArguments(), so the fragment must be created through
     * this factory for the arguments bundle to exist.
     */
    public static ThirdFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index",index);
        ThirdFragment fragment = new ThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIndex = getArguments().getInt("index");
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mRv = mContentView.findViewById(R.id.rv_news);
        mTvNoData = mContentView.findViewById(R.id.tv_no_data);
        // Registration lets onEvent receive bus events; it is paired with the unregister call in
        // onDestroyView.
        BusManager.getBus().register(this);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(true));
        getData();
        // Resetting page to 1 makes onSuccess clear mList before adding, so a refresh replaces the
        // list rather than extending it; the indicator is closed as soon as the request is issued.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                page=1;
                getData();
                mRefreshLayout.finishRefresh();
            }
        });
        // Incrementing page makes onSuccess append the new results to the existing rows.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
                mRefreshLayout.finishLoadMore();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayoutManager);//布局
        mRv.setItemAnimator(new DefaultItemAnimator());
        // The adapter is bound to the same mList instance that getData mutates in place, which is
        // why notifyDataSetChanged is enough to show new data.
        mAdapter = new CommonAdapter<OrderListBean>(mContext, R.layout.item_order_list, mList) {
            @Override
            protected void convert(ViewHolder holder, final OrderListBean bean, int position) {

                TextView tv = holder.getView(R.id.tv_order_status);
                tv.setText(bean.getOrder_status());
                // Color.parseColor expects strings such as "#RRGGBB" and throws
                // IllegalArgumentException on text it cannot parse.
                tv.setTextColor(Color.parseColor(bean.getOrder_status_font()));
                tv.setBackgroundColor(Color.parseColor(bean.getOrder_status_bg()));


                holder.setText(R.id.tv_order_num, "訂單編號：" + bean.getOrder_prefix() + bean.getOrder_id());
                // Masks the phone number: an 8-character "12345678" becomes "****5678", and an
                // 11-character "13812345678" becomes "138****5678"; other lengths set no text.
                if (bean.getCustomer_telephone().length() == 8) {
                    holder.setText(R.id.tv_phone, "聯絡電話：" + "****" + bean.getCustomer_telephone().substring(4, bean.getCustomer_telephone().length()));
                } else if (bean.getCustomer_telephone().length() == 11) {
                    holder.setText(R.id.tv_phone, "聯絡電話：" + bean.getCustomer_telephone().substring(0, 3) + "****" + bean.getCustomer_telephone().substring(7, bean.getCustomer_telephone().length()));
                }
                // Keeps only the first character of the name and appends "xx", so "Chan" shows
                // "Cxx"; Math.min keeps an empty name from throwing and gives just "xx".
                holder.setText(R.id.tv_contact, "聯絡人：" + bean.getCustomer_name().substring(0, Math.min(1, bean.getCustomer_name().length())) + "xx");
                holder.setText(R.id.tv_order_time, "下單時間：" + bean.getDate_added());

                // The nested list gets a fresh layout manager and adapter each time a row is
                // bound, using that order's product data.
                RecyclerView rv = holder.getView(R.id.rv_goods);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rv.setLayoutManager(linearLayoutManager2);//布局
                rv.setItemAnimator(new DefaultItemAnimator());
                mChildAdapter = new CommonAdapter<OrderListBean.ProductDataBean>(mContext, R.layout.item_order_list_child, bean.getProduct_data()) {
                    @Override
                    protected void convert(ViewHolder holder, OrderListBean.ProductDataBean bean, int position) {
                        GlideManager.loadImg(bean.getImage(), holder.getView(R.id.img));
                        holder.setText(R.id.tv_name, bean.getName());
                        holder.setText(R.id.tv_data, "類型：" + bean.getModel() + "," + bean.getOption_data());
                        holder.setText(R.id.tv_num, "x" + bean.getQuantity());
                    }
                };
                rv.setAdapter(mChildAdapter);
                holder.setOnClickListener(R.id.tv_order_detail, new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens the order's href with app=1 plus the current user's id and token
                        // appended as extra query parameters.
                        WebViewHelper.intentWebView(mContext, "", bean.getHref() + "&app=1&id=" + UserGlobal.getUserImp().getCurrentUser().id + "&token=" + UserGlobal.getUserImp().getCurrentUser().token);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);

    }

    /**
     * Backing list for mAdapter; page is 1-based and changed only by the refresh and load-more
     * listeners.
     */
    private ArrayList<OrderListBean> mList = new ArrayList<>();
    int page = 1;

    private void getData() {
        showLoading();
        // Common request parameters are built from a per-endpoint key before the user and paging
        // fields are added.
        Map<String, String> params = RequestParamsUtils.getCommonParams("<GET_ORDER_LIST_SIGN_KEY>");
        ViseHttp.POST(Urls.GETORDERLIST)
                .addParams(params)
                .addParam("id", UserGlobal.getUserImp().getCurrentUser().id)
                .addParam("token", UserGlobal.getUserImp().getCurrentUser().token)
                .addParam("page", page + "")
                .addParam("filter_status", mIndex + "")
                .request(new ACallback<BaseTResp<ArrayList<OrderListBean>>>() {
                    @Override
                    public void onSuccess(BaseTResp<ArrayList<OrderListBean>> data) {
                        // Only a response with status 1 and non-null data changes the list; any
                        // other status just hides the loading indicator.
                        if (data.status == 1) {
                            if (data.data != null) {
                                // Page 1 replaces the contents, later pages append; an empty later
                                // page adds nothing and leaves page at its incremented value.
                                if (page == 1) {
                                    mList.clear();
                                    mList.addAll(data.data);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mList.addAll(data.data);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The empty-state text depends on the whole accumulated list, not
                                // on the size of the latest page.
                                if (mList.size() == 0) {
                                    mTvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    mTvNoData.setVisibility(View.GONE);
                                }
                            }
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the list is left as it was and an error dialog is shown.
                        hideLoading();
                        UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
                    }
                });
    }


    @Subscribe
    public void onEvent(IEvent obj) {
        // A ChangeEvent whose number is 1 refetches using the current page value; other events are
        // ignored.
        if (obj instanceof ChangeEvent) {
            if (((ChangeEvent) obj).getNum()==1) {
                getData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusManager.getBus().unregister(this);
    }

    @Override
    public int getContentLayout() {
        // Supplies the layout that BaseFragment inflates into mContentView before initView looks
        // up views.
        return R.layout.fragment_third;
    }
}
