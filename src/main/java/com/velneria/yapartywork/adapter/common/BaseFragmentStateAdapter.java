package com.velneria.yapartywork.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles; both lists are read live, so the caller fills them
 * and then calls notifyDataSetChanged.
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public BaseFragmentStateAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only for pages it has no saved state for, so after a restore the
        // fragment in the list may not be the one on screen.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the extra pages.
        return titles.get(position);
    }
}
