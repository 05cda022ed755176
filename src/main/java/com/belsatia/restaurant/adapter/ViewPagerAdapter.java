package com.belsatia.restaurant.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final int count;
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager manager, int count, List<Fragment> fragments) {
        super(manager);
        this.count = count;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
