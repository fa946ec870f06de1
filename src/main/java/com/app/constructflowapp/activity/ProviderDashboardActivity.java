/*
 * Runs a service provider's dashboard. It fetches the logged-in user's profile from the server and
 * shows the name, location, earnings split into dollars and cents, and a rating, and it sends taps
 * on each tile to another screen. onCreate wires the listeners, may forward a notification launch
 * to a booking or notification screen, and then starts getProfile. getProfile and CheckAccountTask
 * each show the shared mDialog, post a form to Constants.SERVER_URL off the main thread, and parse
 * the JSON on the main thread. Profile values are cached in string fields so the profile screen
 * can be opened with them, and onActivityResult updates them when that screen or the add-service
 * screen returns.
 */
package com.app.constructflowapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.provider.MyBookingActivity;
import com.app.constructflowapp.activity.provider.ProviderRequestBidListActivity;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.dataset.provider.ProviderTypeVo;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The string fields filled by getProfile start as null and stay null until a status-200 response
 * arrives, so tapping the profile tile before then passes null extras.
 */
public class ProviderDashboardActivity extends Activity {

    LinearLayout ll_prodashboard_notification, ll_prodashboard_addservice, ll_prodashboard_profile, ll_prodashboard_calendar, ll_prodashboard_service_request, ll_prodashboard_bookings, ll_prodashboard_account, ll_rating;
    CircleImageView img_prodashboard_profile;
    TextView txt_prodashboard_name, txt_prodashboard_location, txt_prodashboard_dollers, txt_prodashboard_cents;
    RatingBar rtn_prodashboard;
    /**
     * Shared by both tasks. Each task assigns a new dialog from Utils.createDialog in onPreExecute
     * and dismisses whatever this field holds in onPostExecute.
     */
    Dialog mDialog;
    /**
     * Created once in onCreate and filled in place by each getProfile run. Most fields are
     * overwritten on every run, but provider_type_info is replaced only when the response contains
     * it, so a value from an earlier run can remain.
     */
    UserDataSet userDataset;

    TextView text_userrating;
    /**
     * Values handed to the profile and add-service screens. They are copied from userDataset after
     * a status-200 profile response, and some are overwritten by results from those screens.
     */
    String name, about, email, address, earning, rating, phone, profile_pic, daily_hourly_charges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_dashboard);

        img_prodashboard_profile = (CircleImageView) findViewById(R.id.img_prodashboard_profile);
        rtn_prodashboard = (RatingBar) findViewById(R.id.rtn_prodashboard);
        txt_prodashboard_name = (TextView) findViewById(R.id.txt_prodashboard_name);
        txt_prodashboard_location = (TextView) findViewById(R.id.txt_prodashboard_location);
        txt_prodashboard_dollers = (TextView) findViewById(R.id.txt_prodashboard_dollers);
        txt_prodashboard_cents = (TextView) findViewById(R.id.txt_prodashboard_cents);
        ll_prodashboard_calendar = (LinearLayout) findViewById(R.id.ll_prodashboard_calendar);
        ll_prodashboard_service_request = (LinearLayout) findViewById(R.id.ll_prodashboard_service_request);
        ll_prodashboard_profile = (LinearLayout) findViewById(R.id.ll_prodashboard_profile);
        ll_prodashboard_addservice = (LinearLayout) findViewById(R.id.ll_prodashboard_addservice);
        ll_prodashboard_bookings = (LinearLayout) findViewById(R.id.ll_prodashboard_bookings);
        ll_prodashboard_notification = (LinearLayout) findViewById(R.id.ll_prodashboard_notification);
        ll_prodashboard_account = (LinearLayout) findViewById(R.id.ll_prodashboard_account);
        ll_rating = (LinearLayout) findViewById(R.id.ll_rating);

        // Must exist before the profile tile can be tapped, because that click reads the provider
        // type fields from it.
        userDataset = new UserDataSet();
        text_userrating = (TextView) findViewById(R.id.text_userrating);

        ll_prodashboard_bookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, MyBookingActivity.class));
            }
        });
        ll_prodashboard_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, ProviderCalendarActivity.class));
            }
        });
        ll_prodashboard_service_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, ProviderRequestBidListActivity.class));
            }
        });
        ll_prodashboard_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, NotificationListActivity.class));
            }
        });
        ll_prodashboard_addservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-service screen opens only after the server reports an account for this
                // user. The string argument is never read by the task.
                new CheckAccountTask().execute("");
            }
        });
        ll_prodashboard_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProviderDashboardActivity.this, ProviderProfileActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("about", about);
                intent.putExtra("email", email);
                intent.putExtra("address", address);
                intent.putExtra("earning", earning);
                intent.putExtra("rating", rating);
                intent.putExtra("phone", phone);
                intent.putExtra("profile_pic", profile_pic);
                intent.putExtra("daily_hourly_charges", daily_hourly_charges);
                // type_id and type_name fall back to an empty string, so the profile screen gets a
                // non-null value for both keys.
                if (userDataset.getProvider_type_id() != null) {
                    intent.putExtra("type_id", userDataset.getProvider_type_id());
                } else {
                    intent.putExtra("type_id", "");
                }

                if (userDataset.getProvider_type_info() != null && userDataset.getProvider_type_info().getName() != null) {
                    intent.putExtra("type_name", userDataset.getProvider_type_info().getName());
                } else {
                    intent.putExtra("type_name", "");
                }

                // Started for a result under Constants.DASHBOARD, so onActivityResult can apply
                // the edited values and refetch the profile.
                startActivityForResult(intent, Constants.DASHBOARD);

            }
        });
        ll_prodashboard_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, ProviderAccountInfoActivity.class));
            }
        });

        ll_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProviderDashboardActivity.this, UserReviewActivity.class));
            }
        });

        // Indicator mode makes the bar display-only; its value comes only from the server
        // response.
        rtn_prodashboard.setIsIndicator(true);

        // When launched with fromnotification set to "true", a payload of type "chat" goes to
        // MyBookingActivity with the bundle passed along. A payload with any other type, or no
        // payload, opens NotificationListActivity instead. The dashboard still loads its own
        // profile underneath that screen.
        if (getIntent().hasExtra("fromnotification") && getIntent().getStringExtra("fromnotification").equals("true")) {
            if (getIntent().hasExtra("notificationData")) {
                Bundle bundle =  getIntent().getBundleExtra("notificationData");
                if(bundle != null && bundle.containsKey("type")) {
                    if (bundle.getString("type").equals("chat")) {
                        Intent intent = new Intent(this, MyBookingActivity.class);
                        intent.putExtra("notificationData", bundle);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, NotificationListActivity.class));
                    }
                }else {
                    startActivity(new Intent(this, NotificationListActivity.class));
                }
            }else {
                startActivity(new Intent(this, NotificationListActivity.class));
            }
        }


        // Runs after the listeners and the notification redirect, so the dashboard still fills in
        // when another screen has been launched on top.
        new getProfile().execute();
    }


    /**
     * Posts get_profile for the stored user id. On status 200 it parses userdata into userDataset,
     * updates the views and copies the values into the activity's string fields. A null or empty
     * body shows a toast, any other status does nothing, and a JSON parse failure is only logged.
     */
    public class getProfile extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body. It stays null if the request throws, and onPostExecute treats that as
         * a network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderDashboardActivity.this);
        }

        @Override
        protected Void doInBackground(Void... p) {

            // A default client for each call, unlike CheckAccountTask, which sets five-minute
            // timeouts.
            OkHttpClient client = new OkHttpClient();
            RequestBody reqBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "get_profile")
                    .add("user_id", "" + Pref.getValue(ProviderDashboardActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(reqBody)
                    .build();

            try {
                // Blocks on the background thread. Any exception here, including an I/O failure,
                // leaves res null.
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes whatever the outcome.
            mDialog.dismiss();

            if (res == null || res.equals("")) {
                Toast.makeText(ProviderDashboardActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    JSONObject object = new JSONObject(res);

                    // getString throws JSONException when status_code is missing, and that lands
                    // in the catch at the end.
                    if (object.getString("status_code").equals("200")) {

                        // optJSONObject gives null when userdata is missing or is not an object.
                        // In that case no view is updated, but the string fields below are still
                        // copied from the unchanged userDataset.
                        JSONObject object1 = object.optJSONObject("userdata");

                        if (object1 != null && !object1.equals("")) {
                            userDataset.setId(object1.optString("id"));
                            userDataset.setFacebook_id(object1.optString("facebook_id"));
                            userDataset.setGoogle_id(object1.optString("google_id"));
                            userDataset.setEmail(object1.optString("email"));
                            userDataset.setName(object1.optString("name"));
                            userDataset.setEmail(object1.optString("email"));
                            userDataset.setProfile_pic(object1.optString("profile_pic"));
                            userDataset.setAbout(object1.optString("about"));
                            userDataset.setPhone(object1.optString("phone"));
                            userDataset.setType(object1.optString("type"));
                            userDataset.setLatitude(object1.optString("latitude"));
                            userDataset.setLongitude(object1.optString("longitude"));
                            userDataset.setRole(object1.optString("role"));
                            // The JSON key is total_earnings. optString gives an empty string when
                            // it is absent, and the earnings display below then shows 00 and 00.
                            userDataset.setTotal_earning(object1.optString("total_earnings"));
                            userDataset.setDaily_hourly_charges(object1.optString("daily_hourly_charges"));
                            userDataset.setStatus(object1.optString("status"));
                            userDataset.setLast_login_time(object1.optString("last_login_time"));
                            userDataset.setCreated_at(object1.optString("created_at"));
                            userDataset.setUpdated_at(object1.optString("updated_at"));
                            // This average_rating value is what the label and bar finally show.
                            // The avg_reviews array below fills a separate setter with a similar
                            // name.
                            userDataset.setAverage_rating(object1.optString("average_rating"));

                            // Each entry's aggregate is formatted to at most two decimals, and
                            // with several entries the last one wins. For example, 3.456 becomes
                            // "3.46" and 4.0 becomes "4".
                            JSONArray jsonArray = object1.optJSONArray("avg_reviews");
                            if (jsonArray != null && !jsonArray.equals("") && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object2 = jsonArray.optJSONObject(i);

                                    // A null or blank aggregate counts as 0.
                                    double avaRating = object2.optDouble("aggregate", 0);
                                    if (object2 != null && !object2.equals("")) {
                                        // "#0" keeps the leading zero (0.5 gives "0.5", not ".5") and
                                        // English symbols keep the point that the split below reads.
                                        DecimalFormat df = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                                        userDataset.setAvarage_rating(df.format(avaRating));
                                    }
                                }
                            } else {
                                // With an empty or absent array, 0.0 is formatted, which gives
                                // "0". That value takes the zero branch of the rounding check
                                // below.
                                DecimalFormat df = new DecimalFormat("##.##");
                                userDataset.setAvarage_rating(df.format(Double.parseDouble("0.0")));
                            }

                            userDataset.setService(object1.optString("service"));

                            // An address that is empty, a single space or the literal "null" is
                            // replaced by the location saved in preferences, which defaults to an
                            // empty string.
                            if (object1.optString("address") != null && !object1.optString("address").equals("") &&
                                    !object1.optString("address").equals(" ") && !object1.optString("address").equals("null")) {
                                userDataset.setAddress(object1.optString("address"));
                            } else {
                                userDataset.setAddress(Pref.getValue(ProviderDashboardActivity.this, Constants.PREF_LOCATION, ""));
                            }

                            ArrayList<UserImageDataset> userImageDatasets = new ArrayList<UserImageDataset>();

                            JSONArray jsonArray1 = object1.optJSONArray("user_images");
                            // Every element becomes a UserImageDataset. The list always replaces
                            // any earlier one, and it is empty when the array is absent.
                            if (jsonArray1 != null && !jsonArray1.toString().equals("")) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    UserImageDataset userImageDataset = new UserImageDataset();
                                    JSONObject object2 = jsonArray1.optJSONObject(i);

                                    userImageDataset.setId(object2.optString("id"));
                                    userImageDataset.setUser_id(object2.optString("user_id"));
                                    userImageDataset.setImage(object2.optString("image"));
                                    userImageDataset.setStatus(object2.optString("status"));
                                    userImageDataset.setCreated_at(object2.optString("created_at"));
                                    userImageDataset.setUpdated_at(object2.optString("updated_at"));

                                    userImageDatasets.add(userImageDataset);
                                }
                            }
                            userDataset.setUserImageDatasets(userImageDatasets);

                            // Earnings are split across two views at the first decimal point.
                            // "125.75" gives 125 and 75, and "125" gives 125 and 00. Empty, a
                            // single space or "null" gives 00 and 00. Cents with more than two
                            // digits are shown as they are, so "1.234" gives 234.
                            if (userDataset.getTotal_earning() != null && !userDataset.getTotal_earning().equals("")
                                    && !userDataset.getTotal_earning().equals("null") && !userDataset.getTotal_earning().equals(" ")) {
                                if (userDataset.getTotal_earning().contains(".")) {
                                    String data[] = userDataset.getTotal_earning().split("\\.");
                                    txt_prodashboard_dollers.setText("" + data[0]);
                                    // "125.5" shows 50 cents and "125." shows 00.
                                    txt_prodashboard_cents.setText("" + (data.length < 2 ? "00" : data[1].length() < 2 ? data[1] + "0" : data[1]));
                                } else {
                                    txt_prodashboard_dollers.setText("" + userDataset.getTotal_earning());
                                    txt_prodashboard_cents.setText("00");
                                }
                            } else {
                                txt_prodashboard_dollers.setText("00");
                                txt_prodashboard_cents.setText("00");
                            }
                            // The name goes through Utils.toTitleCase, and the location is the
                            // address chosen above.
                            txt_prodashboard_name.setText("" + Utils.toTitleCase(userDataset.getName()));
                            txt_prodashboard_location.setText(userDataset.getAddress());
                            // Rounds the avg_reviews value to the nearest half for the label and
                            // bar. A fraction above .5 goes up to the next whole number, below .5
                            // goes down, and exactly .5 is kept. For example, "3.7" shows 4.0,
                            // "3.2" shows 3.0 and "3.5" shows 3.5.
                            if (!userDataset.getAvarage_rating().equals("0")) {
                                if (userDataset.getAvarage_rating().contains(".")) {
                                    String[] splitValues = userDataset.getAvarage_rating().split("\\.");
                                    if (Float.parseFloat(userDataset.getAvarage_rating()) % 1 > 0.5) {
                                        text_userrating.setText("User reviews (" + (Integer.parseInt(splitValues[0]) + 1) + ".0/5)");
                                        rtn_prodashboard.setRating(Float.parseFloat((Integer.parseInt(splitValues[0]) + 1) + ".0"));
                                    } else if (Float.parseFloat(userDataset.getAvarage_rating()) % 1 < 0.5) {
                                        text_userrating.setText("User reviews (" + Integer.parseInt(splitValues[0]) + ".0" + "/5)");
                                        rtn_prodashboard.setRating(Float.parseFloat(Integer.parseInt(splitValues[0]) + ".0"));
                                    } else if (Float.parseFloat(userDataset.getAvarage_rating()) % 1 == 0.5) {
                                        text_userrating.setText("User reviews (" + Integer.parseInt(splitValues[0]) + ".5" + "/5)");
                                        rtn_prodashboard.setRating(Float.parseFloat(Integer.parseInt(splitValues[0]) + ".5"));
                                    }
                                } else {
                                    text_userrating.setText("User reviews (" + userDataset.getAvarage_rating() + "/5)");
                                    rtn_prodashboard.setRating(Float.parseFloat(userDataset.getAvarage_rating()));
                                }
                            } else {
                                text_userrating.setText("User reviews (" + userDataset.getAvarage_rating() + "/5)");
                                rtn_prodashboard.setRating(Float.parseFloat(userDataset.getAvarage_rating()));
                            }
                            // Runs after the rounding block, so the label and bar end with
                            // average_rating as the server sent it. If that value does not parse
                            // as a float, the label set here stays but the bar keeps its earlier
                            // value, because the exception is caught.
                            try {
                                if (!userDataset.getAverage_rating().equals("0")) {
                                    text_userrating.setText("User reviews (" + userDataset.getAverage_rating() + "/5)");
                                    rtn_prodashboard.setRating(Float.parseFloat(userDataset.getAverage_rating()));
                                } else {
                                    text_userrating.setText("User reviews (0/5)");
                                    rtn_prodashboard.setRating(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The server's image path is appended to Constants.IMAGE_URL. An empty
                            // path leaves the current image as it is.
                            if (!TextUtils.isEmpty(userDataset.getProfile_pic())) {
                                Utils.setProfileImage(img_prodashboard_profile, Constants.IMAGE_URL + userDataset.getProfile_pic());
                            }

                            //provider_type_info
                            JSONObject object2 = object1.optJSONObject("provider_type_info");
                            if (object2 != null && !object2.equals("")) {
                                ProviderTypeVo providerTypeVo = new ProviderTypeVo();
                                providerTypeVo.setId(object2.optString("id"));
                                providerTypeVo.setName(object2.optString("name"));
                                providerTypeVo.setStatus(object2.optString("status"));
                                providerTypeVo.setCreated_at(object2.optString("created_at"));
                                providerTypeVo.setUpdated_at(object2.optString("updated_at"));

                                userDataset.setProvider_type_info(providerTypeVo);
                            }

                            // Both the provider type id and provider_type_info are read when the
                            // profile tile is tapped.
                            userDataset.setProvider_type_id(object1.optString("provider_type_id"));
                        }

                        // Also runs when userdata was missing, so in that case these fields take
                        // userDataset's current values, from an earlier run or its initial state.
                        name = userDataset.getName();
                        about = userDataset.getAbout();
                        email = userDataset.getEmail();
                        address = userDataset.getAddress();
                        earning = userDataset.getTotal_earning();
                        rating = userDataset.getAverage_rating();
                        phone = userDataset.getPhone();
                        profile_pic = userDataset.getProfile_pic();
                        daily_hourly_charges = userDataset.getDaily_hourly_charges();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A DASHBOARD result carries the edited profile values. They update the fields and views at
     * once, and then getProfile refetches from the server. An ADDSERVICE result only updates
     * daily_hourly_charges for the next add-service launch. Any result other than RESULT_OK
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.DASHBOARD) {
            if (resultCode == RESULT_OK) {
                // Earning and rating are not read from the result; they are refreshed by the
                // getProfile call started below.
                name = data.getExtras().getString("name");
                about = data.getExtras().getString("about");
                email = data.getExtras().getString("email");
                address = data.getExtras().getString("address");
                phone = data.getExtras().getString("phone");
                profile_pic = data.getExtras().getString("profile_pic");


                // The name is shown as returned, without the title-casing that getProfile applies,
                // until the refetch below replaces it.
                txt_prodashboard_name.setText(name);
                txt_prodashboard_location.setText(address);
                if (!TextUtils.isEmpty(profile_pic)) {
                    Utils.setProfileImage(img_prodashboard_profile, Constants.IMAGE_URL + profile_pic);
                } else {
                    // Passes an empty string instead of skipping the call, which is what
                    // getProfile does when the path is empty.
                    Utils.setProfileImage(img_prodashboard_profile, "");
                }

                new getProfile().execute();
            }
        } else if (requestCode == Constants.ADDSERVICE) {
            if (resultCode == RESULT_OK) {
                daily_hourly_charges = data.getExtras().getString("daily_hourly_charges");
            }
        }

    }


    /**
     * Posts check_account for the stored user id. Status 200 with a data object opens
     * ProviderAddServiceActivity for a result. Status 200 without it does nothing. Any other status
     * shows the payment-account dialog.
     */
    private class CheckAccountTask extends AsyncTask<String, Void, Void> {

        /**
         * Response body; it stays null if the request threw.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderDashboardActivity.this);
        }

        @Override
        protected Void doInBackground(String... str) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Five-minute connect, write and read timeouts, so the progress dialog can stay up
            // that long on a slow server.
            builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            RequestBody reqBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "check_account")
                    .add("user_id", Pref.getValue(ProviderDashboardActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(reqBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
                Log.e("Check-Acct-response", res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mDialog.dismiss();
            if (res == null || res.equals("")) {
                Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject object = new JSONObject(res);

                    // optString gives "" for a missing status_code, so a missing code takes the
                    // else branch and shows the dialog. getProfile throws in the same case.
                    if (object.optString("status_code").equals("200")) {
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 != null && !object1.equals("")) {

                            Intent intent = new Intent(ProviderDashboardActivity.this, ProviderAddServiceActivity.class);
                            // Passes the current charges. onActivityResult updates them from the
                            // ADDSERVICE result.
                            intent.putExtra("daily_hourly_charges", daily_hourly_charges);
                            startActivityForResult(intent, Constants.ADDSERVICE);

                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProviderDashboardActivity.this);
                        // Not cancelable, so the user must press OK, and OK only closes the dialog
                        // without opening the account screen.
                        builder.setMessage("Please setup your payment account in account info first.")
                                .setTitle(getString(R.string.app_name))
                                .setIcon(R.drawable.splash_logo)
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
