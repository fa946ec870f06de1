/*
 * Shows the intro screen once runtime permissions are settled. After a one-second delay it either
 * sends a logged-in user to a home screen chosen by role, or reveals an intro ViewPager with dot
 * indicators. On API 23 and up, onCreate requests permissions and setData runs only from
 * onPermissionsGranted; older versions call setData at once. The delayed Runnable, the dot array
 * and the page listener share state: setUiPageViewController sizes the dots from the adapter, and
 * onPageSelected repaints them on every swipe.
 */
package com.app.constructflowapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.InfoAdapter;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.CurrentLocation;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.RuntimePermissionsActivity;

public class InfoActivity extends RuntimePermissionsActivity implements  ViewPager.OnPageChangeListener {
    protected View view;

    /**
     * These views and the adapter are static, so each new InfoActivity overwrites the values left
     * by the previous one.
     */
    public static ViewPager intro_images;
    public static LinearLayout pager_indicator;
    public static InfoAdapter infoAdapter;
    private int dotsCount;
    private ImageView[] dots;
    private ImageView appname;
    private ImageView logoinfo;
    /**
     * Request code passed to requestAppPermissions. It comes back as the requestCode of
     * onPermissionsGranted, which ignores it.
     */
    private static final int REQUEST_PERMISSIONS = 30;
    RelativeLayout viewpager;
    CurrentLocation currentLocation;
    /**
     * Holds the delayed routing Runnable so that onDestroy can cancel it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        viewpager= findViewById(R.id.view_pager);
        pager_indicator= findViewById(R.id.ll_dots);
        intro_images= findViewById(R.id.vp_slider);
        appname=findViewById(R.id.app_name);
        logoinfo=findViewById(R.id.logo_info);
        currentLocation = new CurrentLocation(this);


        // Before API 23, permissions are granted at install, so setData runs directly.
        if (Build.VERSION.SDK_INT < 23) {
            //Do not need to check the permission
            setData();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                Log.d(getClass().toString(), "---get permission");
                // The string resource is the explanation passed to the base class along with the
                // permission list. setData waits for onPermissionsGranted.
                super.requestAppPermissions(new String[]{
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        R.string.runtime_permissions_txt,
                        REQUEST_PERMISSIONS);
            }
        }

    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        setData();
    }

    public void setData() {


        // The animation is loaded up front so the delayed Runnable can start it on the logo.
        final Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_scale);

        int SPLASH_DISPLAY_LENGTH = 1000;
        handler.postDelayed(new Runnable() {
            public void run() {


                // A user id that is blank after trimming counts as logged out, and that user gets
                // the intro slides.
                if (Pref.getValue(InfoActivity.this, Constants.PREF_USERID,"") != null &&
                        Pref.getValue(InfoActivity.this, Constants.PREF_USERID,"").trim().length() > 0) {

                    appname.setVisibility(View.VISIBLE);
                    // A role equal to "3", ignoring case, goes to ProviderDashboardActivity. Any
                    // other value, including an empty role, goes to ServiceSeekerHomeActivity.
                    // finish() keeps this screen off the back stack.
                    if (Pref.getValue(InfoActivity.this, Constants.PREF_ROLE,"") != null &&
                            Pref.getValue(InfoActivity.this, Constants.PREF_ROLE,"").trim().length() > 0 &&
                            Pref.getValue(InfoActivity.this, Constants.PREF_ROLE,"").equalsIgnoreCase("3")) {
                        Intent intent = new Intent(InfoActivity.this, ProviderDashboardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(InfoActivity.this, ServiceSeekerHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {

                    logoinfo.startAnimation(slide_up);
                    // The app name and pager become visible only when the logo animation ends, so
                    // the slides appear after it.
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            appname.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    infoAdapter = new InfoAdapter(getSupportFragmentManager());
                    intro_images.setAdapter(infoAdapter);

                    // The listener is attached before the dots exist, but setUiPageViewController
                    // fills them on the next line, before any swipe can reach onPageSelected.
                    intro_images.setOnPageChangeListener(InfoActivity.this);
                    setUiPageViewController();

                }

            }
        }, SPLASH_DISPLAY_LENGTH);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left during the delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // All dots are reset before the selected one is marked. For example, with three pages and
        // page 2 selected, dots 0 and 1 show nonselected_item and dot 2 shows selected.
        for (int j = 0; j < dotsCount; j++) {
            dots[j].setImageDrawable(getResources().getDrawable(R.drawable.nonselected_item));
        }
        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void setUiPageViewController() {


        // There is one dot per adapter page. setMargins takes pixels, so the 4-pixel gap is not
        // scaled by screen density.
        dotsCount = infoAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselected_item));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        // The first page shows initially, so dot 0 starts selected. This needs the adapter to
        // report at least one page; otherwise index 0 is out of bounds.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected));
    }


}
