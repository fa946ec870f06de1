package com.app.constructflowapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.constructflowapp.fragment.InfoDataFragment;

/**
 * The four intro pages. Each page is an InfoDataFragment whose tag is its position, 0 to 3.
 */
public class InfoAdapter extends FragmentPagerAdapter {

    private int mNumOfPages = 4;

    public InfoAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new InfoDataFragment(position);
    }

    @Override
    public int getCount() {
        return mNumOfPages;
    }
}
