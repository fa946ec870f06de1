/*
 * Shows the splash layout, logs the package's signing-key hashes and the stored device token, then
 * routes the user after a delay. Stored user id and role are read once in onCreate. Below API 23
 * routing is scheduled at once; otherwise it waits until the permission base class reports a
 * grant. setIntent posts a 3000 ms run on a shared handler that picks InfoActivity, the provider
 * dashboard or the seeker home, forwards notification extras and finishes, and onDestroy clears
 * that handler.
 */
package com.app.constructflowapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.CurrentLocation;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.RuntimePermissionsActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends RuntimePermissionsActivity {

    /**
     * Request code passed to requestAppPermissions; onPermissionsGranted receives it but routes
     * whatever its value.
     */
    private static final int REQUEST_PERMISSIONS = 30;
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    CurrentLocation currentLocation;
    String userId, role;
    /**
     * Created with the activity on the main thread, so posted routing runs there; setIntent posts
     * to it and onDestroy empties it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only devices below API 16 get the full-screen flag from code.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//Remove notification bar
        }
        setContentView(R.layout.activity_splash);

        // Log the signing key hash of this package
        try {
            // Hashes each signing certificate with SHA (SHA-1) and logs it Base64-encoded, with
            // the trailing newline Base64.DEFAULT adds. If the package lookup or the digest fails,
            // logging stops and startup goes on.
            PackageInfo info = getPackageManager().getPackageInfo("com.app.constructflowapp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hh = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash:", hh);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }

        // Constructed with this activity before routing; nothing later in this class reads it.
        currentLocation = new CurrentLocation(this);
        // Read once here, so the delayed routing uses these values even if preferences change
        // during the wait.
        userId = Pref.getValue(this, Constants.PREF_USERID, "");
        role = Pref.getValue(this, Constants.PREF_ROLE, "");

        // Before API 23 permissions are granted at install, so routing is scheduled at once; on
        // later versions only onPermissionsGranted schedules it.
        if (Build.VERSION.SDK_INT < 23) {
            setIntent();
        } else {
            Log.d(getClass().toString(), "---get permission");
            super.requestAppPermissions(new String[]{
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
        }

        // Logs the stored device token, or "" if none has been saved.
        Log.e("Firebase", Pref.getValue(SplashActivity.this, Constants.PREF_DEVICE_TOKEN, ""));
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // On API 23 and later, routing starts only from this callback, and the request code is not
        // checked.
        setIntent();
    }

    /**
     * Posts the routing run 3000 ms later on the main-thread handler; each call posts its own run.
     */
    public void setIntent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty user id means nobody is signed in. That goes to the intro, and
                // notification extras are dropped.
                if (!TextUtils.isEmpty(userId)) {
                    // Role "3", compared ignoring case, goes to the provider dashboard; the seeker
                    // branch below builds the same extras for ServiceSeekerHomeActivity.
                    if (!TextUtils.isEmpty(role) && role.equalsIgnoreCase("3")) {
                        Intent intent = new Intent(SplashActivity.this, ProviderDashboardActivity.class);
                        // Two launch shapes are handled. One already carries fromnotification and
                        // a notificationData bundle, which are passed on as they are. The other
                        // carries flat string extras keyed by booking_id, which are copied into a
                        // new notificationData bundle.
                        if (getIntent().hasExtra("fromnotification")) {
                            intent.putExtra("fromnotification", "true");
                            if (getIntent().hasExtra("notificationData")){
                                intent.putExtra("notificationData", getIntent().getBundleExtra("notificationData"));
                            }
                        } else if (getIntent().hasExtra("booking_id")) {
                            Bundle bundle = new Bundle();
                            intent.putExtra("fromnotification", "true");
                            if (getIntent().hasExtra("booking_id")) {
                                bundle.putString("booking_id", getIntent().getStringExtra("booking_id"));
                            }
                            if (getIntent().hasExtra("user_id")) {
                                bundle.putString("user_id", getIntent().getStringExtra("user_id"));
                            }
                            if (getIntent().hasExtra("contact_id")) {
                                bundle.putString("contact_id", getIntent().getStringExtra("contact_id"));
                            }
                            if (getIntent().hasExtra("type")) {
                                bundle.putString("type", getIntent().getStringExtra("type"));
                            }
                            if (getIntent().hasExtra("name")) {
                                bundle.putString("name", getIntent().getStringExtra("name"));
                            }
                            if (getIntent().hasExtra("profile_pic")) {
                                bundle.putString("profile_pic", getIntent().getStringExtra("profile_pic"));
                            }
                            intent.putExtra("notificationData", bundle);
                        }
                        startActivity(intent);
                    } else {
                        // Same forwarding as the provider branch, for every other role, including
                        // an empty one.
                        Intent intent = new Intent(SplashActivity.this, ServiceSeekerHomeActivity.class);
                        if (getIntent().hasExtra("fromnotification")) {
                            intent.putExtra("fromnotification", "true");
                            if (getIntent().hasExtra("notificationData")){
                                intent.putExtra("notificationData", getIntent().getBundleExtra("notificationData"));
                            }
                        } else if (getIntent().hasExtra("booking_id")) {
                            Bundle bundle = new Bundle();
                            intent.putExtra("fromnotification", "true");
                            if (getIntent().hasExtra("booking_id")) {
                                bundle.putString("booking_id", getIntent().getStringExtra("booking_id"));
                            }
                            if (getIntent().hasExtra("user_id")) {
                                bundle.putString("user_id", getIntent().getStringExtra("user_id"));
                            }
                            if (getIntent().hasExtra("contact_id")) {
                                bundle.putString("contact_id", getIntent().getStringExtra("contact_id"));
                            }
                            if (getIntent().hasExtra("type")) {
                                bundle.putString("type", getIntent().getStringExtra("type"));
                            }
                            if (getIntent().hasExtra("name")) {
                                bundle.putString("name", getIntent().getStringExtra("name"));
                            }
                            if (getIntent().hasExtra("profile_pic")) {
                                bundle.putString("profile_pic", getIntent().getStringExtra("profile_pic"));
                            }
                            intent.putExtra("notificationData", bundle);
                        }
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, InfoActivity.class);
                    startActivity(intent);
                }

                // Finishing in every branch keeps the splash out of the back stack.
                finish();
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during the delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
    }
}
