package tech.com.commoncore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.view.title.TitleBarView;

public abstract class BaseTitleFragment extends BaseFragment {

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        TitleBarView titleBar = new TitleBarView(mContext);
        setTitleBar(titleBar);
        return BaseTitleActivity.titleLayout(titleBar, mContentView);
    }
}
