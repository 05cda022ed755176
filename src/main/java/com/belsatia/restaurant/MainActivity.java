/*
 * Home screen with a two-tab bottom bar ("訂單" and "我的") bound to a ViewPager holding FirstFragment
 * and LastFragment. The fragments call back through two listener interfaces: onFragment sets the
 * badge number on the second tab, and onLastFragment switches tabs. Every activity result goes to
 * the first fragment, and a result with the logout request code returns the bar to tab 0. The back
 * key is intercepted so the app exits only on a second press within two seconds.
 */
package com.belsatia.restaurant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.title.TitleBarView;
import com.belsatia.restaurant.activity.LoginActivity;
import com.belsatia.restaurant.constant.Constants;
import com.belsatia.restaurant.adapter.ViewPagerAdapter;
import com.belsatia.restaurant.fragment.FirstFragment;
import com.belsatia.restaurant.fragment.LastFragment;
import com.belsatia.restaurant.impl.FragmentListener;
import com.belsatia.restaurant.impl.LastFragmentListener;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.utils.VersionUtils;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.manager.AppManager;

public class MainActivity extends BaseTitleActivity implements FragmentListener, LastFragmentListener {
    NavigationController navigationController;
    /**
     * Page order matches tab order: index 0 is FirstFragment and index 1 is LastFragment;
     * onActivityResult relies on index 0.
     */
    ArrayList<Fragment> fragments;
    /**
     * Badge count for tab 1, updated by onFragment; at setup a value of zero or less shows no
     * badge.
     */
    int pos = 0;

    @Override
    public void initView(Bundle savedInstanceState) {

        PageNavigationView pageNavigationView =  findViewById(R.id.tab);
        fragments = new ArrayList<>();
        fragments.add(new FirstFragment());
        fragments.add(new LastFragment());
        // Tab items are added in the same order as the fragments list, so setupWithViewPager maps
        // tab i to page i.
        navigationController = pageNavigationView.custom()
                .addItem(newItem(R.mipmap.icon09, R.mipmap.icon07, "訂單"))
                .addItem(newItem(R.mipmap.icon08, R.mipmap.icom10, "我的"))
                .build();
        ViewPager viewPager =  findViewById(R.id.viewPager);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount(),fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        navigationController.setupWithViewPager(viewPager);

        if(pos > 0) {
            navigationController.setMessageNumber(1,pos);
        }

        // The listener compares the selected index against 3 and 4; for those it opens
        // LoginActivity with LOGOUT_CONSTANT as request code when no user is logged in.
        navigationController.addSimpleTabItemSelectedListener(new SimpleTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {

                if(index==3||index==4){
                    //需要登录
                    if(!UserGlobal.getUserImp().isLogin()){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent,Constants.LOGOUT_CONSTANT);
                    }
                }

            }
        });
        //检查新版本
        VersionUtils.mainCheckVersion(mContext);
    }


    /**
     * Builds a tab item with separate normal and selected icons; the label is gray when unselected
     * and the primary color when selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(Color.GRAY);
        int color = getResources().getColor(R.color.colorPrimary);
        normalItemView.setTextCheckedColor(color);
        return normalItemView;
    }



    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onFragment(Object o) {
        // The object's string form must be an integer, e.g. "3" puts 3 on the badge; other text
        // throws NumberFormatException.
        pos = Integer.parseInt(o.toString());
        navigationController.setMessageNumber(1,pos);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to the first page before the request code is checked.
        fragments.get(0).onActivityResult(requestCode, resultCode, data);
        if(requestCode==Constants.LOGOUT_CONSTANT){
            navigationController.setSelect(0);
        }
    }

    @Override
    public void onLastFragment(Object o) {
        // The object must be an Integer tab index; any other type fails the cast.
        navigationController.setSelect((Integer) o);
    }

    private long mTimeFlag = 0L;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private final long TIME_DISTANCE = 2000;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Example: a press at 0 ms records the time and shows the hint; a second press at
                // 1500 ms is under 2000 and exits, while one at 2500 ms just restarts the window.
                if ((System.currentTimeMillis() - mTimeFlag) < TIME_DISTANCE) {

                    AppManager.getAppManager().AppExit();
                } else {
                    mTimeFlag = System.currentTimeMillis();
                    Toast.makeText(mContext, "再點擊返回鍵退出應用", Toast.LENGTH_SHORT).show();
                }
                // The back key-down is consumed here and never reaches super, so the default back
                // handling does not run.
                return false;
            }

        }

        return super.dispatchKeyEvent(event);
    }


}
