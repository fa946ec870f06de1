/*
 * Shows a seeker the providers for one service category, fetched from the server with an optional
 * availability filter. onCreate binds the views, starts a getServicedetail fetch and loads the
 * sub-service image named in the launching Intent. Toggling the switch runs the fetch again with
 * available set to "1" or "0". Each fetch posts the user and category ids, parses the reply into
 * the shared vendorlist and shows one of three layouts: a no-data panel, a single-provider card or
 * a horizontal list. Tapping the card opens ProviderDetailActivity for the first entry of
 * vendorlist, so the card only works after a fetch has filled that list.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ProviderListAdapter;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeekerServiceDetailActivity extends AppCompatActivity {
    LinearLayout imagelayout, nodata_layout;
    TextView name, price, floatprice, header_text;
    RatingBar rtnprodashboard;
    RecyclerView provider_list;
    ProviderListAdapter providerListAdapter;
    /**
     * Filled by each fetch in onPostExecute, then read by the card click handler and handed to the
     * list adapter; it is cleared before each rebuild.
     */
    ArrayList<UserDataSet> vendorlist = new ArrayList<>();
    private ImageView vendorimage;
    ImageView back, serviceImage,subserviceImage;
    SwitchCompat ava_switch;
    private Dialog mDialog;
    /**
     * Sent as the "available" form field. It is "0" until the switch is turned on, and after that
     * it follows the switch as "1" or "0".
     */
    String available = "0";
    /**
     * File name taken from the "service_image" extra and appended to Constants.IMAGE_URL to load
     * the sub-service picture.
     */
    String service_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        imagelayout = findViewById(R.id.image_layout);
        name = (UserTextView) findViewById(R.id.name);
        rtnprodashboard = findViewById(R.id.rtn_prodashboard);
        floatprice = (UserTextView) findViewById(R.id.float_price);
        price = (UserTextView) findViewById(R.id.price);
        vendorimage = findViewById(R.id.vendor_image);
        back = findViewById(R.id.service_back);
        header_text = findViewById(R.id.header_text);
        ava_switch = findViewById(R.id.ava_switch);
        nodata_layout = findViewById(R.id.nodata_layout);
        serviceImage = findViewById(R.id.service_image);
        subserviceImage = findViewById(R.id.image_subservice);
        provider_list = findViewById(R.id.provider_list);

        // The first fetch always runs with available at "0" and posts the "id" extra as
        // service_category_id.
        new getServicedetail().execute();

        service_image = getIntent().getStringExtra("service_image");
        Utils.setImageFromUrl(subserviceImage, Constants.IMAGE_URL+service_image,1);

        ava_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    available = "1";
                } else {
                    available = "0";
                }
                // Each toggle starts a fresh fetch, and whichever fetch finishes last decides what
                // the screen shows.
                new getServicedetail().execute();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before any fetch has filled vendorlist. The card is made
                // visible only when the list holds exactly one provider, and that entry is the one
                // passed on.
                if (!vendorlist.isEmpty()) {
                    Intent i = new Intent(SeekerServiceDetailActivity.this, ProviderDetailActivity.class);
                    i.putExtra("provider_id", vendorlist.get(0).getId());
                    i.putExtra("service_category_id", getIntent().getStringExtra("id"));
                    // The sub-service object is attached to every JSON-object entry during
                    // parsing, even when the reply had no service_details.
                    i.putExtra("image", vendorlist.get(0).getSubServiceDataset().getImage());
                    i.putExtra("location", getIntent().getStringExtra("location"));
                    startActivity(i);
                }

            }
        });
    }

    /**
     * Fetches the provider list for the current category and filter on a worker thread, then
     * rebuilds vendorlist and the visible layout on the main thread.
     */
    public class getServicedetail extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body. It stays null if the request throws, and onPostExecute then shows the
         * network error toast.
         */
        String res;
        // Each fetch keeps its own progress dialog, so an overlapping fetch cannot leave one open.
        Dialog mDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(SeekerServiceDetailActivity.this);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // The user id comes from preferences and is an empty string if none is stored. The
            // available value is read when the background step runs, not when the task is created.
            FormBody formBuilder = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "service_screen_detail")
                    .add("user_id", "" + Pref.getValue(SeekerServiceDetailActivity.this, Constants.PREF_USERID, ""))
                    .add("service_category_id", getIntent().getStringExtra("id"))
                    .add("available", available)
                    .build();
            Request request = new Request.Builder().url(Constants.SERVER_URL)
                    .post(formBuilder)
                    .build();

            try {
                // Blocking call, allowed here because doInBackground runs off the main thread.
                ResponseBody responseBody = client.newCall(request).execute().body();
                res = responseBody.string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before any parsing, so the dialog closes on the error paths as well.
            mDialog.dismiss();
            if (res != null && !res.equals("") ) {
                try {
                    JSONObject jobj = new JSONObject(res);
                    // getString throws JSONException when status_code is missing. The catch below
                    // swallows it before vendorlist is cleared, so the previous list and views
                    // stay as they were.
                    String code = jobj.getString("status_code");
                    // Cleared for any status code, so a non-200 reply leaves an empty list and the
                    // no-data panel.
                    vendorlist.clear();
                    if (code.equals("200")) {
                        JSONObject service_category_detail = jobj.optJSONObject("service_category_detail");
                        if (service_category_detail != null && !service_category_detail.equals("")) {
                            // The category icon comes from the "white_icon" extra, not from the
                            // reply. An empty extra loads an empty URL instead.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("white_icon"))) {
                                Utils.setImageFromUrl(serviceImage, Constants.IMAGE_URL + getIntent().getStringExtra("white_icon"),1);
                            }else {
                                Utils.setImageFromUrl(serviceImage, "",1);
                            }
                            // The header is updated only when the reply carries a
                            // service_category_detail object.
                            header_text.setText("" +service_category_detail.optString("name"));
                        }
                        JSONArray array = jobj.optJSONArray("vendor_info");
                        if (array != null && !array.equals("")) {
                            // Every array entry is added to vendorlist, even one that is not a
                            // JSON object; such an entry keeps its default fields.
                            for (int i = 0; i < array.length(); i++) {
                                UserDataSet pObj = new UserDataSet();
                                JSONObject order_detail = array.optJSONObject(i);
                                if (order_detail != null && !order_detail.equals("")) {
                                    pObj.setId(order_detail.optString("id"));
                                    pObj.setFacebook_id(order_detail.optString("facebook_id"));
                                    pObj.setGoogle_id(order_detail.optString("google_id"));
                                    pObj.setEmail(order_detail.optString("email"));
                                    pObj.setName(order_detail.optString("name"));
                                    pObj.setEmail(order_detail.optString("email"));
                                    pObj.setProfile_pic(order_detail.optString("profile_pic"));
                                    pObj.setAbout(order_detail.optString("about"));
                                    pObj.setPhone(order_detail.optString("phone"));
                                    pObj.setType(order_detail.optString("type"));
                                    pObj.setLatitude(order_detail.optString("latitude"));
                                    pObj.setLongitude(order_detail.optString("longitude"));
                                    pObj.setRole(order_detail.optString("role"));
                                    pObj.setDaily_hourly_charges(order_detail.optString("daily_hourly_charges"));
                                    pObj.setStatus(order_detail.optString("status"));
                                    pObj.setLast_login_time(order_detail.optString("last_login_time"));
                                    pObj.setCreated_at(order_detail.optString("created_at"));
                                    pObj.setUpdated_at(order_detail.optString("updated_at"));

                                    JSONArray avg_reviews = order_detail.optJSONArray("avg_reviews");
                                    if (avg_reviews != null && !avg_reviews.equals("")) {
                                        // When avg_reviews holds several objects, each one
                                        // overwrites the rating, so the last one's aggregate is
                                        // kept.
                                        for (int j = 0; j < avg_reviews.length(); j++) {
                                            JSONObject ava_rating = avg_reviews.optJSONObject(j);
                                            if (ava_rating != null && !ava_rating.equals("")) {
                                                pObj.setAvarage_rating(ava_rating.optString("aggregate"));
                                            }
                                        }
                                    }
                                    pObj.setTotal_earning(order_detail.optString("total_earning"));
                                    pObj.setService(order_detail.optString("service"));

                                    // Created for every object entry even when service_details is
                                    // absent, in which case its fields stay at their defaults.
                                    SubServiceDataset sObj = new SubServiceDataset();
                                    JSONObject s_details = order_detail.optJSONObject("service_details");
                                    if (s_details != null && !s_details.equals("")) {

                                        sObj.setId(s_details.optString("id"));
                                        sObj.setUser_id(s_details.optString("user_id"));
                                        sObj.setService_category_id(s_details.optString("service_category_id"));
                                        sObj.setTitle(s_details.optString("title"));
                                        sObj.setDescription(s_details.optString("description"));
                                        sObj.setCharges(s_details.optString("charges"));
                                        sObj.setImage(s_details.optString("image"));
                                        sObj.setStatus(s_details.optString("status"));
                                        sObj.setCreated_at(s_details.optString("created_at"));
                                        sObj.setUpdated_at(s_details.optString("updated_at"));
                                    }
                                    pObj.setSubServiceDataset(sObj);
                                }
                                vendorlist.add(pObj);
                            }
                        }
                    }
                    // Picks the layout by count: zero shows the no-data panel, one fills the card,
                    // and two or more show the horizontal list.
                    if (vendorlist.isEmpty()) {
                        nodata_layout.setVisibility(View.VISIBLE);
                        provider_list.setVisibility(View.GONE);
                        imagelayout.setVisibility(View.GONE);
                    } else if (vendorlist.size() == 1) {
                        nodata_layout.setVisibility(View.GONE);
                        provider_list.setVisibility(View.GONE);
                        imagelayout.setVisibility(View.VISIBLE);
                        name.setText(vendorlist.get(0).getName());
                        // Charges that are null, empty, the text "null" or a single space are
                        // shown as 00 and 00.
                        if (vendorlist.get(0).getDaily_hourly_charges() == null || vendorlist.get(0).getDaily_hourly_charges().equals("") || vendorlist.get(0).getDaily_hourly_charges().equals("null") || vendorlist.get(0).getDaily_hourly_charges().equals(" ")) {
                            price.setText("00");
                            floatprice.setText("00");
                        } else if (vendorlist.get(0).getDaily_hourly_charges().contains(".")) {
                            // The split is on the dot: "250.75" puts "250" in price and "75" in
                            // floatprice. A value with no dot, such as "250", falls to the else
                            // branch and shows 250 and 00.
                            String splitPrice[] = vendorlist.get(0).getDaily_hourly_charges().split("\\.");
                            price.setText(splitPrice[0]);
                            floatprice.setText(splitPrice[1]);
                        } else {
                            price.setText(vendorlist.get(0).getDaily_hourly_charges());
                            floatprice.setText("00");
                        }
                        // The rating text is checked the same way as the charges. Anything
                        // filtered out gives zero stars.
                        if (vendorlist.get(0).getAvarage_rating() != null && !vendorlist.get(0).getAvarage_rating().equals("") && !vendorlist.get(0).getAvarage_rating().equals("null") && !vendorlist.get(0).getAvarage_rating().equals(" ")) {
                            rtnprodashboard.setRating(Float.parseFloat(vendorlist.get(0).getAvarage_rating()));
                        } else {
                            rtnprodashboard.setRating(0);
                        }
                        // The vendor image is set only when the sub-service has an image name.
                        // Otherwise the view keeps whatever it showed before.
                        if (!TextUtils.isEmpty(vendorlist.get(0).getSubServiceDataset().getImage())){
                            Utils.setImageFromUrl(vendorimage, Constants.IMAGE_URL + vendorlist.get(0).getSubServiceDataset().getImage(), 1);
                        }

                    } else {
                        nodata_layout.setVisibility(View.GONE);
                        provider_list.setVisibility(View.VISIBLE);
                        imagelayout.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt after every parse that reaches this point, whatever
                    // the count. It gets the same vendorlist plus the "id" and "location" extras,
                    // but the list is visible only for two or more providers.
                    providerListAdapter = new ProviderListAdapter(SeekerServiceDetailActivity.this, vendorlist, getIntent().getStringExtra("id"), getIntent().getStringExtra("location"));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SeekerServiceDetailActivity.this, RecyclerView.HORIZONTAL, false);
                    provider_list.setLayoutManager(linearLayoutManager);
                    provider_list.setAdapter(providerListAdapter);
                    providerListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Reached when the body is null because the request failed, or when it is empty.
                Toast.makeText(SeekerServiceDetailActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
