/*
 * Supplies four seeker home tabs to a ViewPager from fragment instances built once in the
 * constructor, in the order SeekerHomeSearchFragment, AppointmentListFragment, MyBookingFragment,
 * SeekerProfileFragment. getItem hands back those same instances, and getItemPosition decides
 * which pages survive a data-set change.
 */
package com.app.constructflowapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.app.constructflowapp.activity.seeker.MyBookingFragment;
import com.app.constructflowapp.activity.seeker.appointment.AppointmentListFragment;
import com.app.constructflowapp.fragment.SeekerHomeSearchFragment;
import com.app.constructflowapp.fragment.SeekerProfileFragment;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * A fixed count that must match the four fragments added below, since getItem returns null
     * past index 3.
     */
    private int mNumOfTabs = 4;
    public ArrayList<Fragment> fragments;
    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments=new ArrayList<>();
        fragments.add(new SeekerHomeSearchFragment());
        fragments.add(new AppointmentListFragment());
        fragments.add(new MyBookingFragment());
        fragments.add(new SeekerProfileFragment());
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return fragments.get(0);
            case 1:
                return fragments.get(1);
            case 2:
                return fragments.get(2);
            case 3:
                return fragments.get(3);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    /**
     * On notifyDataSetChanged the search fragment keeps its place. Every other object is reported
     * as POSITION_NONE, so the pager removes and re-instantiates those pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof SeekerHomeSearchFragment) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * Returning null gives a tab strip bound to this pager no titles from here.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
