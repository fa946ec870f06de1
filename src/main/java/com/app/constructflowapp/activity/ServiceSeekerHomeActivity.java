/*
 * Runs the service seeker's home screen: a ViewPager of fragment pages from HomeViewPagerAdapter,
 * linked to a TabLayout whose tabs use custom icon-and-label views. A user id stored in Pref
 * decides the behaviour. Logged-in users switch pages freely, and the appointment and booking
 * pages refresh when selected. Guests who leave page 0 are sent to LoginActivity and returned to
 * the first page. Tab listeners swap each tab's drawable and text colour between selected and
 * unselected states, and after setup, launch extras can jump to a page or open the chat or
 * notification screens.
 */
package com.app.constructflowapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.activity.seeker.MyBookingFragment;
import com.app.constructflowapp.activity.seeker.appointment.AppointmentListFragment;
import com.app.constructflowapp.adapter.HomeViewPagerAdapter;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.google.android.material.tabs.TabLayout;

public class ServiceSeekerHomeActivity extends AppCompatActivity {

    TabLayout tablayout;
    ViewPager pager;
    /**
     * Icon and label views come from the custom tab layout. The tab listeners restyle them, so
     * they must be assigned before any tab event reaches those listeners.
     */
    TextView searchtext, bookingtext, profiletext;
    ImageView search, booking, profile, ivAppointment;
    TextView txtAppointment;
    /**
     * Kept as a field because onPageSelected indexes its public fragments list by page position.
     */
    HomeViewPagerAdapter homeViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_seeker_home);
        pager = findViewById(R.id.pager);
        tablayout = findViewById(R.id.tab_layout);

        // The adapter gets its page fragments through the support fragment manager.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(homeViewPagerAdapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Keeps up to four pages on each side of the current one alive, so fragments keep their
        // state across switches and the page listener below calls updateData to refresh them.
        pager.setOffscreenPageLimit(4);
        // Creates the tabs from the adapter, so the getTabAt calls below depend on this running
        // first and on the adapter reporting at least four pages.
        tablayout.setupWithViewPager(pager);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. Its four LinearLayouts become the tabs' custom views, and the
        // fields above keep references to the icons and labels inside them.
        View TabeView = layoutInflater.inflate(R.layout.custom_tab, null, false);
        profiletext = TabeView.findViewById(R.id.profile_text);
        profile = TabeView.findViewById(R.id.profile);
        bookingtext = TabeView.findViewById(R.id.booking_text);
        booking = TabeView.findViewById(R.id.booking);
        searchtext = TabeView.findViewById(R.id.search_text);
        search = TabeView.findViewById(R.id.search);
        txtAppointment = TabeView.findViewById(R.id.txt_appointment);
        ivAppointment = TabeView.findViewById(R.id.iv_appointment);

        LinearLayout ll1 = TabeView.findViewById(R.id.ll1);
        LinearLayout ll2 = TabeView.findViewById(R.id.ll2);
        LinearLayout ll3 = TabeView.findViewById(R.id.ll3);
        LinearLayout ll4 = TabeView.findViewById(R.id.ll4);

        // Layout order differs from tab order: tab 1 takes ll4, tab 2 takes ll2 and tab 3 takes
        // ll3.
        tablayout.getTabAt(0).setCustomView(ll1);
        tablayout.getTabAt(1).setCustomView(ll4);
        tablayout.getTabAt(2).setCustomView(ll2);
        tablayout.getTabAt(3).setCustomView(ll3);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A non-empty stored user id counts as logged in; the empty-string default means a
                // guest.
                if (!TextUtils.isEmpty(Pref.getValue(ServiceSeekerHomeActivity.this, Constants.PREF_USERID, ""))) {
                    // Bounds check before get. With four fragments, positions 0 to 3 pass and 4 is
                    // skipped, and an empty list skips everything.
                    if (homeViewPagerAdapter.fragments.size() > 0 && homeViewPagerAdapter.fragments.size() - 1 >= position) {
                        Fragment fragment = homeViewPagerAdapter.fragments.get(position);
                        // Only these two page types are refreshed on selection; other pages are
                        // left unchanged.
                        if (fragment != null && fragment instanceof AppointmentListFragment) {
                            ((AppointmentListFragment) fragment).updateData();
                        } else if (fragment != null && fragment instanceof MyBookingFragment) {
                            ((MyBookingFragment) fragment).updateData();
                        }
                    }
                } else if (position != 0) {
                    // Guests may only see the search tab; send them to login and back to tab 0
                    Intent intent = new Intent(ServiceSeekerHomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Restyles the search tab by hand and moves both the indicator and the pager
                    // back to page 0. setCurrentItem(0) fires this listener again, where position
                    // 0 does nothing.
                    search.setImageResource(R.drawable.bottom_search_sel);
                    searchtext.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tablayout.setScrollPosition(0, 0, true);
                    pager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logged-in users get the selected styling and the pager move here. For
                // guests, the page listener above handles the redirect once the pager moves.
                if (!TextUtils.isEmpty(Pref.getValue(ServiceSeekerHomeActivity.this, Constants.PREF_USERID, ""))) {
                    switch (tab.getPosition()) {
                        case 0:
                            search.setImageResource(R.drawable.bottom_search_sel);
                            searchtext.setTextColor(getResources().getColor(R.color.colorPrimary));
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(Pref.getValue(ServiceSeekerHomeActivity.this, Constants.PREF_USERID, ""))) {
                                ivAppointment.setImageResource(R.drawable.appointments_selected);
                                txtAppointment.setTextColor(getResources().getColor(R.color.colorPrimary));
                                break;
                            } else {
                                Intent intent = new Intent(ServiceSeekerHomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        case 2:
                            if (!TextUtils.isEmpty(Pref.getValue(ServiceSeekerHomeActivity.this, Constants.PREF_USERID, ""))) {
                                booking.setImageResource(R.drawable.booking_home_fill);
                                bookingtext.setTextColor(getResources().getColor(R.color.colorPrimary));
                                break;
                            } else {
                                Intent intent = new Intent(ServiceSeekerHomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        case 3:
                            if (!TextUtils.isEmpty(Pref.getValue(ServiceSeekerHomeActivity.this, Constants.PREF_USERID, ""))) {
                                profile.setImageResource(R.drawable.profile_home_dark);
                                profiletext.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else {
                                Intent intent = new Intent(ServiceSeekerHomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                    }
                    // Keeps the pager in step with the tapped tab after the styling switch above.
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Runs for guests too. It returns the previous tab to its plain drawable and hint
                // colour, so only the newly selected tab stays highlighted.
                switch (tab.getPosition()) {
                    case 0:
                        search.setImageResource(R.drawable.bottom_search);
                        searchtext.setTextColor(getResources().getColor(R.color.hinttextcolor));
                        break;
                    case 1:
                        ivAppointment.setImageResource(R.drawable.appointments);
                        txtAppointment.setTextColor(getResources().getColor(R.color.hinttextcolor));
                        break;
                    case 2:
                        booking.setImageResource(R.drawable.booking_home);
                        bookingtext.setTextColor(getResources().getColor(R.color.hinttextcolor));
                        break;
                    case 3:
                        profile.setImageResource(R.drawable.profile_home);
                        profiletext.setTextColor(getResources().getColor(R.color.hinttextcolor));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs last so the pager, tabs and listeners all exist before any extra moves a page.
        readExtra();
    }

    /**
     * Acts on launch extras. A redirect value of Myappointment moves to page 1 after 2000 ms,
     * posted through a Handler on the current thread's looper. A notification launch opens either
     * the chat list or the notification list.
     */
    private void readExtra() {
        if (getIntent().hasExtra("redirect") && getIntent().getStringExtra("redirect").equals("Myappointment"))
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(1);
                }
            }, 2000);
        } else if (getIntent().hasExtra("fromnotification") && getIntent().getStringExtra("fromnotification").equals("true")) {
            // A notification launch with no data bundle, or one whose type is not chat, falls back
            // to NotificationListActivity.
            if (getIntent().hasExtra("notificationData")) {
                Bundle bundle = getIntent().getBundleExtra("notificationData");
                if (bundle != null && bundle.containsKey("type") && bundle.getString("type").equals("chat")) {
                    // Switches the home pager to page 2 first, then forwards the bundle's user_id,
                    // name, profile_pic and booking_id values to ChatListActivity under the
                    // Constants argument keys.
                    pager.setCurrentItem(2);
                    Intent chat_intent = new Intent(ServiceSeekerHomeActivity.this, ChatListActivity.class);
                    chat_intent.putExtra(Constants.ARG_USER_ID, bundle.getString("user_id"));
                    chat_intent.putExtra(Constants.ARG_USER_NAME, bundle.getString("name"));
                    chat_intent.putExtra(Constants.ARG_PROFILE_PIC, bundle.getString("profile_pic"));
                    chat_intent.putExtra(Constants.ARG_BOOKING_ID, bundle.getString("booking_id"));

                    startActivity(chat_intent);
                } else {
                    startActivity(new Intent(ServiceSeekerHomeActivity.this, NotificationListActivity.class));
                }
            } else {
                startActivity(new Intent(ServiceSeekerHomeActivity.this, NotificationListActivity.class));
            }
        }
    }
}
