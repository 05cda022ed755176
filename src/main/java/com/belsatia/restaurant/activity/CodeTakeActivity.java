/*
 * Screen for confirming pickup of an order identified by a scanned code. initView reads the
 * number_qrcode extra, sets up pull-to-refresh and the product list, then calls getData. getData
 * posts the code with the current user's id and token, then fills in the order number, masked
 * contact name and phone, order time and product rows. It also stores order_id, which changeStutas
 * sends once the user confirms in the dialog the button opens. A successful status change closes
 * the screen and posts ChangeEvent(1) on the bus so other subscribers can react.
 */
package com.belsatia.restaurant.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.xsnow.event.BusManager;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.api.RequestParamsUtils;
import com.belsatia.restaurant.api.Urls;
import com.belsatia.restaurant.entity.CodeTakeBean;
import com.belsatia.restaurant.event.ChangeEvent;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.UIDialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.entity.BaseTResp;
import tech.com.commoncore.manager.GlideManager;
import tech.com.commoncore.utils.OnNoDoubleClickListener;
import tech.com.commoncore.utils.ToastUtil;

public class CodeTakeActivity extends BaseTitleActivity {

    private TextView tvOrderNum,tvContact,tvPhone,tvOrderTime,tvBtn;
    private RecyclerView rvGoods;
    /**
     * Pickup code passed in by the caller; it is the only lookup key getData sends.
     */
    String number_qrcode="";
    /**
     * Filled from the lookup response; it stays empty until getData succeeds, and changeStutas
     * sends whatever it holds.
     */
    String order_id="";
    /**
     * Backing list shared with mAdapter; getData replaces its contents and then notifies the
     * adapter.
     */
    private ArrayList<CodeTakeBean.ProductDataBean> mList = new ArrayList<>();
    private CommonAdapter<CodeTakeBean.ProductDataBean> mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("掃碼取件").setLeftTextDrawable(R.mipmap.iconleft);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvOrderNum= findViewById(R.id.tv_order_num);
        rvGoods= findViewById(R.id.rv_goods);
        tvContact= findViewById(R.id.tv_contact);
        tvPhone= findViewById(R.id.tv_phone);
        tvOrderTime= findViewById(R.id.tv_order_time);
        tvBtn= findViewById(R.id.tv_btn);
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(true));
        // Read as a Serializable extra and cast, so the caller must put a String under this key.
        number_qrcode = (String) getIntent().getSerializableExtra("number_qrcode");

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData runs asynchronously, so the refresh header closes at once while the
                // loading indicator covers the request.
                getData();
                mRefreshLayout.finishRefresh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL,false);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setItemAnimator(new DefaultItemAnimator());
        mAdapter=  new CommonAdapter<CodeTakeBean.ProductDataBean>(mContext, R.layout.item_order_list_child, mList) {
            @Override
            protected void convert(ViewHolder holder, final CodeTakeBean.ProductDataBean bean, int position) {

                // Each row shows the image, the name, the model plus option text, and the quantity
                // as "x" followed by the count.
                GlideManager.loadImg(bean.getImage(),holder.getView(R.id.img));
                holder.setText(R.id.tv_name,bean.getName());
                holder.setText(R.id.tv_data,"類型："+bean.getModel()+","+bean.getOption_data());
                holder.setText(R.id.tv_num,"x"+bean.getQuantity());

            }
        };
        rvGoods.setAdapter(mAdapter);

        getData();
        // OnNoDoubleClickListener filters rapid repeat taps so one press opens one dialog.
        tvBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDialog();
            }
        });
    }


    UIAlertDialog uiAlertDialog;
    private void showDialog() {
        // The field is cleared first, so a fresh dialog is built on every call.
        uiAlertDialog = null;
        if (uiAlertDialog == null) {
            uiAlertDialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                    .setMessage("是否確認取件？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button triggers the status change; cancel just
                            // dismisses.
                            changeStutas();
                        }
                    })
                    .setMessageTextColor(Color.BLACK)
                    .setNegativeButtonTextColor(Color.parseColor("#797979"))
                    .setPositiveButtonTextColorResource(R.color.colorPrimary)
                    .create();
            uiAlertDialog.setDimAmount(0.6f);
        }
        uiAlertDialog.show();
    }
    private void changeStutas() {
        showLoading();
        // Common parameters are built with this endpoint's key, then the user id, token and order
        // id are added.
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.CHANGEORDERSTATUS_K);
        PostRequest post = ViseHttp.POST(Urls.CHANGEORDERSTATUS);
        post.addParams(params);
        post.addParam("id", UserGlobal.getUserImp().getCurrentUser().id);
        post.addParam("token", UserGlobal.getUserImp().getCurrentUser().token);
        post.addParam("order_id", order_id);
        post.request(new ACallback<String>() {
            @Override
            public void onSuccess(String msg) {

                // The raw body is parsed here rather than as a typed response; status 1 means
                // success, and any other value shows the server's msg text.
                JSONObject jsonObj = JSONObject.parseObject(msg);
                int status = jsonObj.getIntValue("status");
                if (status == 1) {
                    ToastUtil.showSuccess("成功取件");
                    // The event is posted after finish; finish only schedules closing, so the post
                    // still runs.
                    finish();
                    BusManager.getBus().post(new ChangeEvent(1));
                } else {
                    UIDialogUtils.showUIDialog(mContext, jsonObj.getString("msg"));
                }
                // Runs on both branches, so the loading indicator is hidden after every response.
                hideLoading();
            }

            @Override
            public void onFail(int errCode, String errMsg) {

                hideLoading();
                UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
            }
        });
    }
    private void getData() {
        showLoading();
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.GETQRCODEDETAIL_K);
        PostRequest post = ViseHttp.POST(Urls.GETQRCODEDETAIL);
        post.addParams(params);
        post.addParam("id", UserGlobal.getUserImp().getCurrentUser().id);
        post.addParam("token", UserGlobal.getUserImp().getCurrentUser().token);
        post.addParam("number_qrcode", number_qrcode);
        post.request(new ACallback<BaseTResp<CodeTakeBean>>() {
            @Override
            public void onSuccess(BaseTResp<CodeTakeBean> data) {

                // A status of 1 with a null body changes nothing on screen; only a status other
                // than 1 shows the server message.
                if(data.status==1&&data.data!=null){

                    tvOrderNum.setText("訂單編號："+data.data.getOrder_prefix()+":"+data.data.getOrder_id());
                    // Only the first character of the name is kept and "xx" is appended, e.g.
                    // "ABC" becomes "Axx"; an empty name yields just "xx".
                    tvContact.setText("聯絡人："+data.data.getCustomer_name().substring(0,Math.min(1,data.data.getCustomer_name().length()))+"xx");
                    // Phone masking depends on length: an 8-digit number such as 12345678 shows as
                    // ****5678, and an 11-digit one such as 12345678901 shows as 123****8901; any
                    // other length leaves the field unchanged.
                    if(data.data.getCustomer_telephone().length()==8) {
                        tvPhone.setText("聯絡電話：****" + data.data.getCustomer_telephone().substring(4, data.data.getCustomer_telephone().length()));
                    }else if(data.data.getCustomer_telephone().length()==11){
                        tvPhone.setText("聯絡電話：" + data.data.getCustomer_telephone().substring(0, 3) + "****" + data.data.getCustomer_telephone().substring(7, data.data.getCustomer_telephone().length()));
                    }
                    tvOrderTime.setText("下單時間："+data.data.getDate_added());
                    order_id = data.data.getOrder_id();

                    // Clearing before addAll makes a refresh replace the rows rather than append
                    // to them.
                    mList.clear();
                    mList.addAll(data.data.getProduct_data());
                    mAdapter.notifyDataSetChanged();

                }else if(data.status!=1){
                    UIDialogUtils.showUIDialog(mContext, data.msg);
                }
                hideLoading();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Network or parse failures hide the loader and show the generic failure string.
                hideLoading();
                UIDialogUtils.showUIDialog(mContext, getString(R.string.comment_resp_fail));
            }
        });
    }
    @Override
    public int getContentLayout() {
        return R.layout.activity_code_take;
    }
}
