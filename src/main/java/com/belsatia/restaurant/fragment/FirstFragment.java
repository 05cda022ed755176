/*
 * Shows an order screen with three tabs and a scan button in the title bar, and each tab is a
 * ThirdFragment built with its tab index. initView fills fragmentList and hands it to MyAdapter,
 * which takes its count and titles from strings, so the list and the titles must stay the same
 * length. A scan started from the title bar returns through onActivityResult, which reads a JSON
 * payload and opens CodeTakeActivity with the extracted number_qrcode.
 */
package com.belsatia.restaurant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.belsatia.restaurant.R;
import com.belsatia.restaurant.activity.CodeTakeActivity;
import com.belsatia.restaurant.constant.Constants;
import com.belsatia.restaurant.utils.ScanUtils;

import java.util.ArrayList;
import java.util.List;

import tech.com.commoncore.base.BaseTitleFragment;
import tech.com.commoncore.utils.OnNoDoubleClickListener;

public class FirstFragment extends BaseTitleFragment {

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles in page order; position 0 is both the first title and the ThirdFragment created
     * with index 0.
     */
    private String[] strings = {"全部", "未收件","已取件"};
    ViewPager viewPager;
    TabLayout tab_layout;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_first;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // 顶部banner
        titleBarView
                .setLeftTextDrawable(R.mipmap.icon05)
                .setTitleMainText("訂單")
                .setRightTextDrawable(R.mipmap.icon06).setOnRightTextClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ScanUtils.goScan(mContext);

            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        tab_layout = mContentView.findViewById(R.id.tableLayout);
        viewPager = mContentView.findViewById(R.id.viewPager);
        // Each page gets its index (0, 1, 2) through ThirdFragment.newInstance, so it knows which
        // tab it belongs to.
        for (int i = 0; i < strings.length; i++) {
            fragmentList.add(ThirdFragment.newInstance(i));
        }
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(1);
        // This later call is the one that takes effect: with three titles the limit is 3, so every
        // page stays alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(strings.length);
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return strings.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance created in initView instead of building a new one, and
            // FragmentPagerAdapter only asks for it when no fragment for that position is already
            // attached.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return strings[position];
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_SCAN) {//扫描返回

            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return;
                }
                try {
                    // For example, content {"number_qrcode":"A1"} puts "A1" into the extra, while
                    // JSON without that key gives a null extra; text that is not JSON makes
                    // parsing throw, and the catch only logs it.
                    String content = data.getStringExtra("codedContent");
                    if(!TextUtils.isEmpty(content)){
                        JSONObject jsonObject = JSONObject.parseObject(content);
                        Intent intent=new Intent(mContext,CodeTakeActivity.class);
                        intent.putExtra("number_qrcode", jsonObject.getString("number_qrcode"));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
