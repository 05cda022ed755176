package tech.com.commoncore.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import tech.com.commoncore.app.FastManager;

public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected View mContentView;
    private Dialog mLoading;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getContentLayout(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    public void showLoading() {
        showLoading("加載中...");
    }

    public void showLoading(String msg) {
        hideLoading();
        mLoading = FastManager.getInstance().getLoadingDialog().createLoadingDialog(mContext, msg);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null) mLoading.dismiss();
        mLoading = null;
    }
}
