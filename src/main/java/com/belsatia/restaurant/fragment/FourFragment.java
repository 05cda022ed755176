/*
 * Placeholder tab that only inflates fragment_four, with an empty title bar setup and no view
 * wiring.
 */
package com.belsatia.restaurant.fragment;

import android.os.Bundle;

import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.R;

import tech.com.commoncore.base.BaseTitleFragment;

public class FourFragment extends BaseTitleFragment {

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a non-null value for this
     * fragment.
     */
    public static FourFragment newInstance() {
        Bundle args = new Bundle();

        FourFragment fragment = new FourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_four;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
