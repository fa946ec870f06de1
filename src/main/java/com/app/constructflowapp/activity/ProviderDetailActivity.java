/*
 * Shows one provider's profile, services and reviews, and lets the user go on to schedule either a
 * chosen service or a typed repair request. onCreate binds views and click handlers, then starts
 * getvendordetail, which posts to Constants.SERVER_URL and, on the main thread, fills the shared
 * userDataset, subServiceDatasets, calendarDatasets, the two review lists and hashSet. Only after
 * a "200" response does it start TimeSlotListing, which fetches all time slots and keeps those
 * whose id appears in hashSet. The schedule button then hands these fields to
 * SeekerScheduleAppoinmentNewActivity, so what it passes is whatever both tasks have filled in by
 * the time of the tap.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.SubserviceListAdapter;
import com.app.constructflowapp.adapter.UserRatingListAdapter;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.dialog.WriteReviewDialog;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.listner.UpdateReviewListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderDetailActivity extends AppCompatActivity {
    /**
     * Holds the "is_review" string from the response; it is compared with "true" once, right after
     * it is read.
     */
    String is_review = "false";
    TextView headertext,servicetext,repairtext,price,floatprice,veandorname,veandordescription;
    TextView show_rating,writereviewtext,txt_review;
    RatingBar rtnprodashboard;
    RecyclerView subservicerecycleview,userreviewrecycleview;
    SubserviceListAdapter subserviceListAdapter;
    UserRatingListAdapter userRatingListAdapter;
    private ImageView vendorimage;
    RelativeLayout scheduleLayout;
    private Dialog mDialog;
    UserDataSet userDataset;
    ArrayList<SubServiceDataset> subServiceDatasets=new ArrayList<>();
    ArrayList<CalendarDataset> calendarDatasets=new ArrayList<>();
    ArrayList<BookingDataset> userreviewList=new ArrayList<>();
    /**
     * Reviews shown inline on the screen. After a load it holds at most three: the first three of
     * userreviewList, or all of them when there are fewer.
     */
    ArrayList<BookingDataset> temp = new ArrayList<>();
    /**
     * Server-supplied "now" value, forwarded unchanged as the "now" extra; it is null until the
     * detail response arrives.
     */
    String now;
    /**
     * Id of the last tapped sub-service row. The adapter callback sets it and the repair tab
     * resets it to "", so an empty value means nothing is chosen.
     */
    String service_id="";
    /**
     * Whole-unit charge passed as "total_payment"; it stays 0 until the detail response has been
     * parsed.
     */
    int total_charges=0;
    String rating="0.0";
    /**
     * Collects the "time" field of each availability entry. TimeSlotListing then matches these
     * strings against slot ids; duplicates collapse, so each id counts once.
     */
    HashSet<String> hashSet = new HashSet<>();
    EditText issuestextview;
    LinearLayout payment_layout,nodata_layout;
    private RelativeLayout schedulelayout;
    /**
     * Slot id from the "timeslot_id" response field, forwarded as the "timeslotid" extra.
     */
    String timeslotid;
    ArrayList<TimeSlotDataset> timeSlotDatasets=new ArrayList<>();
    /**
     * Set only when the response has a "get_schedule_appointment" object with an "id"; otherwise
     * it keeps its default of 0. It is passed to WriteReviewDialog.
     */
    private int scheduleAppointmentID;
    private ImageView notificationback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_detail);
        // All views are bound before any listener is attached, because the handlers below and the
        // tasks started from here read these fields directly.
        nodata_layout = findViewById(R.id.nodata_layout);
        payment_layout = findViewById(R.id.payment_layout);
        issuestextview = findViewById(R.id.issues_textview);
        txt_review = findViewById(R.id.txt_review);
        repairtext = findViewById(R.id.repair_text);
        servicetext = findViewById(R.id.service_text);
        userreviewrecycleview = findViewById(R.id.userreview_recycleview);
        writereviewtext = findViewById(R.id.write_review_text);
        scheduleLayout = findViewById(R.id.schedule_layout);
        subservicerecycleview= findViewById(R.id.subservice_recycleview);
        floatprice= findViewById(R.id.float_price);
        price= findViewById(R.id.price);
        show_rating= findViewById(R.id.show_rating);
        veandordescription= findViewById(R.id.veandor_description);
        rtnprodashboard= findViewById(R.id.rtn_prodashboard);
        veandorname= findViewById(R.id.veandor_name);
        headertext= findViewById(R.id.header_text);
        notificationback= findViewById(R.id.notification_back);
        vendorimage = findViewById(R.id.vendor_image);

        // The header back arrow closes this screen the same way the system back key does.
        notificationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProviderDetailActivity.this.finish();
            }
        });

        // Tapping the rating link opens the full review list in a dialog, not the three-item
        // inline list.
        show_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ViewReview();
            }
        });

        // This single instance is filled by getvendordetail and handed to WriteReviewDialog, so a
        // review dialog opened before the response arrives gets an empty dataset.
        userDataset = new UserDataSet();

        // The mode is chosen by visibility. When the sub-service list is visible this is a service
        // booking; when the issue text box is visible it is a repair request. When neither is
        // visible, the tap does nothing.
        scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subservicerecycleview.getVisibility()==View.VISIBLE){
                    // Service mode needs a tapped row, since service_id only becomes non-empty
                    // through the adapter callback. If the list is empty, the inner check lets the
                    // tap pass without a message.
                    if (service_id.length()>0) {
                        if (subServiceDatasets.size()>0){
                            Intent intent = new Intent(ProviderDetailActivity.this,
                                    SeekerScheduleAppoinmentNewActivity.class);
                            intent.putExtra("service_id",service_id);
                            intent.putExtra("service_category_id",
                                    getIntent().getStringExtra("service_category_id"));
                            intent.putExtra("provider_id", getIntent().getStringExtra("provider_id"));
                            // Both modes send the same provider charge, parsed once in
                            // getvendordetail, as the payment amount.
                            intent.putExtra("total_payment", total_charges);
                            // An empty "repair" value tells the next screen there is no free-text
                            // issue in service mode.
                            intent.putExtra("repair", "");
                            intent.putExtra("now", now);
                            intent.putExtra("timeslotid", timeslotid);
                            intent.putExtra("type", "service");
                            intent.putExtra("location", getIntent().getStringExtra("location"));
                            // The calendar and slot lists travel as parcelable extras. A tap made
                            // before TimeSlotListing finishes sends an empty "time" list.
                            intent.putParcelableArrayListExtra("calender",calendarDatasets);
                            intent.putParcelableArrayListExtra("time",timeSlotDatasets);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(ProviderDetailActivity.this,
                                "Select atleast one service", Toast.LENGTH_SHORT).show();
                    }
                }else if (issuestextview.getVisibility() == View.VISIBLE) {
                    if (issuestextview.getText().toString().trim().length() > 0) {
                        Intent intent = new Intent(ProviderDetailActivity.this,
                                SeekerScheduleAppoinmentNewActivity.class);
                        // Repair requests carry no service id; the typed issue goes in "repair"
                        // and the type is "repair".
                        intent.putExtra("service_id","");
                        intent.putExtra("service_category_id",
                                getIntent().getStringExtra("service_category_id"));
                        intent.putExtra("provider_id", getIntent().getStringExtra("provider_id"));
                        intent.putExtra("total_payment", total_charges);
                        intent.putExtra("repair", issuestextview.getText().toString().trim());
                        intent.putExtra("type", "repair");
                        intent.putExtra("now", now);
                        intent.putExtra("timeslotid", timeslotid);
                        intent.putExtra("location", getIntent().getStringExtra("location"));
                        intent.putParcelableArrayListExtra("calender",calendarDatasets);
                        intent.putParcelableArrayListExtra("time",timeSlotDatasets);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ProviderDetailActivity.this,
                                "Add repair text", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Switching to service mode rebuilds the adapter over the same subServiceDatasets list, so
        // the rows loaded earlier reappear without another request.
        servicetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subserviceListAdapter = new SubserviceListAdapter(ProviderDetailActivity.this,
                        subServiceDatasets, "Seeker", new UpdateBookingListner() {
                    @Override
                    public void updateData(int pos) {
                        // The tapped position is turned into the row's server id; only the last
                        // tap is kept.
                        service_id = subServiceDatasets.get(pos).getId();
                    }
                });



                RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(ProviderDetailActivity.this);
                subservicerecycleview.setLayoutManager(mLayoutManager2);
                subservicerecycleview.setItemAnimator(new DefaultItemAnimator());
                subservicerecycleview.setAdapter(subserviceListAdapter);



                // The selected tab gets white text on the dark rounded background and the other
                // tab is reset, so the two tabs always show opposite states.
                repairtext.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                servicetext.setTextColor(getResources().getColor(R.color.white));
                repairtext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                servicetext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                subservicerecycleview.setVisibility(View.VISIBLE);
                issuestextview.setVisibility(View.GONE);
                // Clearing the issue text means that switching back to repair starts from an empty
                // box.
                issuestextview.setText("");
                // INVISIBLE hides the payment block but keeps its space, so the layout does not
                // jump when the tabs are switched.
                payment_layout.setVisibility(View.INVISIBLE);
            }
        });

        // Repair mode hides the service list and clears service_id, so after switching back to
        // services a row must be tapped again before scheduling.
        repairtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicetext.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                repairtext.setTextColor(getResources().getColor(R.color.white));
                servicetext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));
                repairtext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                issuestextview.setVisibility(View.VISIBLE);
                service_id = "";
                subservicerecycleview.setVisibility(View.GONE);
                payment_layout.setVisibility(View.VISIBLE);
            }
        });

        writereviewtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives the provider id, the appointment id found in the detail
                // response (0 if none) and the shared userDataset.
                WriteReviewDialog writeReviewDialog = new WriteReviewDialog(ProviderDetailActivity.this,
                        getIntent().getStringExtra("provider_id"),
                        scheduleAppointmentID, userDataset, new UpdateReviewListner() {
                    @Override
                    public void onUpdate(BookingDataset bookingDataset) {
                        // This keeps the inline list at three. With [A, B, C] the third item is
                        // dropped and the new review is appended, giving [A, B, new]. With fewer
                        // than three the review is simply appended. Only temp receives it, not
                        // userreviewList.
                        if (temp.size()==3)
                            temp.remove(2);

                        temp.add(bookingDataset);
                        userRatingListAdapter.notifyDataSetChanged();
                    }
                });
                writeReviewDialog.show();
            }
        });
        // The task's onPostExecute is delivered on the main thread, so it cannot run before
        // onCreate returns; the adapters created below therefore exist when it calls
        // notifyDataSetChanged on them.
        new getvendordetail().execute();

        ////////////////////////////////////////adapter init////////////////////////////

        subserviceListAdapter = new SubserviceListAdapter(ProviderDetailActivity.this,
                subServiceDatasets, "Seeker", new UpdateBookingListner() {
            @Override
            public void updateData(int pos) {
                // Same callback as in the service tab: a row tap records that row's id as the
                // chosen service.
                service_id = subServiceDatasets.get(pos).getId();
            }
        });

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(ProviderDetailActivity.this);
        subservicerecycleview.setLayoutManager(mLayoutManager2);
        subservicerecycleview.setItemAnimator(new DefaultItemAnimator());
        subservicerecycleview.setAdapter(subserviceListAdapter);
/////////////////////show rating adapter///////////////////////////////
        userRatingListAdapter=new UserRatingListAdapter(ProviderDetailActivity.this,
                "userratingdetail",temp);
            // The inline review list is bound to temp, which getvendordetail trims to at most
            // three entries.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ProviderDetailActivity.this);
            userreviewrecycleview.setLayoutManager(mLayoutManager);
            userreviewrecycleview.setItemAnimator(new DefaultItemAnimator());
            userreviewrecycleview.setAdapter(userRatingListAdapter);

    }

    /**
     * Builds a full-screen dialog listing every review in userreviewList. A new dialog is created
     * on each tap.
     */
    public void ViewReview(){
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_userrating);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycle_userrating);

        // Touches outside the dialog are ignored, but the back key still closes it because it
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);

        // Assigning this to the field means later notifyDataSetChanged calls made through
        // userRatingListAdapter reach this dialog's adapter over userreviewList.
        userRatingListAdapter = new UserRatingListAdapter(ProviderDetailActivity.this,
                "userratingdetail", userreviewList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ProviderDetailActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(userRatingListAdapter);
        dialog.show();
    }

    /**
     * Only delegates to the default behaviour, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Loads the provider detail. The request is sent off the main thread, and the response is
     * parsed into the activity's fields on the main thread.
     */
    public class getvendordetail extends AsyncTask<Void,Void,Void>{
        String res,formattedDate;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
             // Kept in the activity field so onPostExecute can dismiss it once the response or
             // failure has been handled.
             mDialog = Utils.createDialog(ProviderDetailActivity.this);
            Calendar calendar = Calendar.getInstance();
            // "hh" is the 12-hour clock and "a" adds the marker, so 14:30 is sent as "02:30 PM".
            // The marker is English, as in the server's slots.
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            formattedDate = df.format(calendar.getTime());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A form POST carrying the action pair, the stored user id (prefixed with "" so it is
            // sent as a string), the provider and category ids from the launching intent, and the
            // local time formatted above.
            OkHttpClient client = new OkHttpClient();
            FormBody formBody=new FormBody.Builder()
                    .add("action","service_provider")
                    .add("passing_value","provider_detail_screen")
                    .add("user_id",""+ Pref.getValue(ProviderDetailActivity.this,
                            Constants.PREF_USERID,""))
                    .add("provider_id",
                            getIntent().getStringExtra("provider_id"))
                    .add("service_category_id",
                            getIntent().getStringExtra("service_category_id"))
                    .add("time",""+formattedDate)
                    .build();
            Request request=new Request.Builder().url(Constants.SERVER_URL).post(formBody).build();
            try{
                // The body is read whatever the HTTP status is. Any exception leaves res null,
                // which onPostExecute reports as a network error.
                res=client.newCall(request).execute().body().string();

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed first, so it closes on every outcome below,
            // including the error toasts.
            mDialog.dismiss();
            // A null or empty body means the call failed or returned nothing; only the toast is
            // shown.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject object=new JSONObject(res);
                    // The status is compared as a string, so "200" is success. A missing
                    // "status_code" throws JSONException, which is caught below and skips all UI
                    // updates.
                    String success=object.getString("status_code");
                    if (success.equals("200")){
                        // optString returns "" for absent keys, so now, is_review and timeslotid
                        // are never null after this point.
                        now = object.optString("now");
                        is_review = object.optString("is_review");
                        timeslotid=object.optString("timeslot_id");
                        // optJSONObject yields null when "provider_detail" is absent or not an
                        // object, and then every provider field below keeps its previous value.
                        JSONObject jsonObject = object.optJSONObject("provider_detail");
                        if (jsonObject != null && !jsonObject.equals("")) {
                            userDataset.setId(jsonObject.optString("id"));
                            userDataset.setFacebook_id(jsonObject.optString("facebook_id"));
                            userDataset.setGoogle_id(jsonObject.optString("google_id"));
                            userDataset.setEmail(jsonObject.optString("email"));
                            userDataset.setName(jsonObject.optString("name"));
                            userDataset.setEmail(jsonObject.optString("email"));
                            userDataset.setProfile_pic(jsonObject.optString("profile_pic"));
                            userDataset.setProfile_pic(jsonObject.optString("profile_pic"));
                            userDataset.setAbout(jsonObject.optString("about"));
                            userDataset.setPhone(jsonObject.optString("phone"));
                            userDataset.setType(jsonObject.optString("type"));
                            userDataset.setLatitude(jsonObject.optString("latitude"));
                            userDataset.setLongitude(jsonObject.optString("longitude"));
                            userDataset.setRole(jsonObject.optString("role"));
                            userDataset.setDaily_hourly_charges(
                                    jsonObject.optString("daily_hourly_charges"));
                            userDataset.setStatus(jsonObject.optString("status"));
                            userDataset.setLast_login_time(jsonObject.optString("last_login_time"));
                            userDataset.setCreated_at(jsonObject.optString("created_at"));
                            userDataset.setUpdated_at(jsonObject.optString("updated_at"));

                            // Every non-null element overwrites the average, so the last one wins.
                            // For [{"aggregate":"4.0"},{"aggregate":"3.5"}] the stored value is
                            // "3.5".
                            JSONArray avg_reviews = jsonObject.optJSONArray("avg_reviews");
                           if (avg_reviews!=null && !avg_reviews.equals("")
                                   && avg_reviews.length() > 0) {
                               for (int q=0;q<avg_reviews.length();q++){
                                   JSONObject obj2 = avg_reviews.optJSONObject(q);
                                   if (obj2!=null && !obj2.equals("")) {
                                       userDataset.setAvarage_rating(obj2.optString("aggregate"));
                                   }
                               }
                           }

                            userDataset.setTotal_earning(jsonObject.optString("total_earning"));
                            userDataset.setService(jsonObject.optString("service"));

                            JSONArray jsonArray = jsonObject.optJSONArray("all_service_details");
                            if (jsonArray != null && !jsonArray.equals("")) {

                                // Every index adds an entry, even when the element is not an
                                // object; such an entry keeps empty fields but still appears as a
                                // row.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                    SubServiceDataset subServiceDataset = new SubServiceDataset();
                                    if (jsonObject2 != null && !jsonObject2.equals("")) {
                                        subServiceDataset.setId(jsonObject2.optString("id"));
                                        subServiceDataset.setUser_id(jsonObject2.optString("user_id"));
                                        subServiceDataset.setService_category_id(jsonObject2.optString("service_category_id"));
                                        subServiceDataset.setTitle(jsonObject2.optString("title"));
                                        subServiceDataset.setDescription(jsonObject2.optString("description"));
                                        subServiceDataset.setCharges(jsonObject2.optString("charges"));
                                        subServiceDataset.setImage(jsonObject2.optString("image"));
                                        subServiceDataset.setStatus(jsonObject2.optString("status"));
                                        subServiceDataset.setCreated_at(jsonObject2.optString("created_at"));
                                        subServiceDataset.setUpdated_at(jsonObject2.optString("updated_at"));
                                    }
                                    subServiceDatasets.add(subServiceDataset);
                                }
                                // The same list object the adapters display is stored on
                                // userDataset, so both refer to one set of rows.
                                userDataset.setSubServiceDatasets(subServiceDatasets);
                            }
                            JSONArray availble_date = jsonObject.optJSONArray("service_provider_available_date");
                            if (availble_date != null && !availble_date.equals("")) {

                                // Unlike sub-services, only object entries are added here. Each
                                // one also puts its "time" string into hashSet, which later
                                // filters the time slots by id.
                                for (int i = 0; i < availble_date.length(); i++) {
                                    JSONObject jsonObject2 = availble_date.optJSONObject(i);
                                    CalendarDataset calendarDataset = new CalendarDataset();
                                    if (jsonObject2 != null && !jsonObject2.equals("")) {
                                        calendarDataset.setId(jsonObject2.optString("id"));
                                        calendarDataset.setUser_id(jsonObject2.optString("user_id"));
                                        calendarDataset.setDate(jsonObject2.optString("date"));
                                        calendarDataset.setTime(jsonObject2.optString("time"));
                                        calendarDataset.setStatus(jsonObject2.optString("status"));
                                        calendarDataset.setCreated_at(jsonObject2.optString("created_at"));
                                        calendarDataset.setUpdated_at(jsonObject2.optString("updated_at"));
                                        // A TimeSlotDataset is always attached to the calendar
                                        // entry. It carries only "time", and stays empty when
                                        // "timeslot_data" is missing.
                                        JSONObject jsonObject1 = jsonObject2.optJSONObject("timeslot_data");
                                        TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                        if (jsonObject1 != null && !jsonObject1.equals("")) {
                                            timeSlotDataset.setTime(jsonObject1.optString("time"));
                                        }

                                        calendarDataset.setTimeSlotDataset(timeSlotDataset);
                                        calendarDatasets.add(calendarDataset);
                                        hashSet.add(jsonObject2.optString("time"));
                                    }

                                }
                                userDataset.setCalendarDatasets(calendarDatasets);
                            }

                            JSONArray reviews = jsonObject.optJSONArray("reviews");
                            if (reviews != null && !reviews.equals("")) {
                                // Each review goes into both userreviewList (full dialog) and temp
                                // (inline). temp is trimmed to three further down.
                                for (int i = 0; i < reviews.length(); i++) {
                                    JSONObject object1 = reviews.optJSONObject(i);
                                    BookingDataset bookingDataset = new BookingDataset();
                                    bookingDataset.setId(object1.optString("id"));
                                    bookingDataset.setUser_id(object1.optString("user_id"));
                                    bookingDataset.setProvider_id(object1.optString("provider_id"));
                                    bookingDataset.setRating(object1.optString("rating"));
                                    bookingDataset.setMessage(object1.optString("text"));
                                    bookingDataset.setStatus(object1.optString("status"));
                                    bookingDataset.setCreated_at(object1.optString("created_at"));
                                    bookingDataset.setUpdated_at(object1.optString("updated_at"));

                                    JSONObject jsonObject1 = object1.optJSONObject("seeker_review_info");
                                    if (jsonObject1 != null && !jsonObject1.equals("")) {
                                        // This local variable shadows the activity's userDataset.
                                        // Only the reviewer's id and name are kept, attached to
                                        // this review.
                                        UserDataSet userDataset = new UserDataSet();
                                        userDataset.setId(jsonObject1.optString("id"));
                                        userDataset.setName(jsonObject1.optString("name"));
                                        bookingDataset.setSeeker_review_info(userDataset);
                                    }
                                    userreviewList.add(bookingDataset);
                                    temp.add(bookingDataset);
                                }
                                userDataset.setBookingDatasets(userreviewList);
                            }

                            // A SubServiceDataset is always stored; its fields stay unset when
                            // "service_image" is absent.
                            JSONObject jsonObject1 = jsonObject.optJSONObject("service_image");
                            SubServiceDataset subServiceDataset = new SubServiceDataset();
                            if (jsonObject1 != null && !jsonObject1.equals("")) {
                                subServiceDataset.setId(jsonObject1.optString("id"));
                                subServiceDataset.setUser_id(jsonObject1.optString("user_id"));
                                subServiceDataset
                                        .setService_category_id(
                                                jsonObject1.optString("service_category_id"));
                                subServiceDataset.setTitle(jsonObject1.optString("title"));
                                subServiceDataset
                                        .setDescription(jsonObject1.optString("description"));
                                subServiceDataset.setCharges(jsonObject1.optString("charges"));
                                subServiceDataset.setImage(jsonObject1.optString("image"));
                                subServiceDataset.setStatus(jsonObject1.optString("status"));
                                subServiceDataset
                                        .setCreated_at(jsonObject1.optString("created_at"));
                                subServiceDataset
                                        .setUpdated_at(jsonObject1.optString("updated_at"));
                            }
                            userDataset.setSubServiceDataset(subServiceDataset);
                        }

                        // This sets the write-review link from is_review, but the appointment
                        // check right after runs next and decides the final visibility.
                        if (is_review.equals("true")) {
                            writereviewtext.setVisibility(View.VISIBLE);
                        }else {
                            writereviewtext.setVisibility(View.GONE);
                        }


                        // The link is visible only when "get_schedule_appointment" is a non-null
                        // object with an "id". getJSONObject throws if the value is not an object,
                        // which ends processing in the catch below.
                        if (object.has("get_schedule_appointment") && !object.isNull("get_schedule_appointment")
                                && object.getJSONObject("get_schedule_appointment").has("id")) {
                            writereviewtext.setVisibility(View.VISIBLE);
                            JSONObject getscheduleAppointment = object.optJSONObject("get_schedule_appointment");
                            // getInt also accepts a numeric string such as "42". A value that is
                            // not numeric throws and is handled by the catch below.
                            scheduleAppointmentID = getscheduleAppointment.getInt("id");
                        } else {
                            writereviewtext.setVisibility(View.GONE);
                        }

                        // With five reviews, temp becomes [r0, r1, r2]. With fewer than three it
                        // already holds all of them from the parse loop.
                        if (userreviewList.size()>=3) {
                            temp.clear();
                            for (int i = 0; i < 3; i++){
                                temp.add(userreviewList.get(i));
                            }
                        }

                        // An empty service list swaps the list for the no-data layout.
                        if(subServiceDatasets.isEmpty()) {
                            subservicerecycleview.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        } else {
                            subservicerecycleview.setVisibility(View.VISIBLE);
                            nodata_layout.setVisibility(View.GONE);
                        }

                        // Missing, empty, "null" and single-space charges all show "00" and "00".
                        if (userDataset.getDaily_hourly_charges() != null && !userDataset.getDaily_hourly_charges().equals("")
                                && !userDataset.getDaily_hourly_charges().equals("null") &&
                                !userDataset.getDaily_hourly_charges().equals(" ")) {
                            // The charge is split at the dot into two views: "150.75" shows "150"
                            // and "75", while "150" shows "150" and "00".
                            if (userDataset.getDaily_hourly_charges().contains(".")) {

                                String[] arr = userDataset.getDaily_hourly_charges().split("\\.");
                                price.setText(arr[0]);
                                floatprice.setText(arr[1]);
                            } else {
                                price.setText(""+userDataset.getDaily_hourly_charges());
                                floatprice.setText("00");
                            }

                        } else {
                            price.setText("00");
                            floatprice.setText("00");
                        }

                        veandorname.setText(userDataset.getName());
                        // total_charges is sent on as the total_payment extra in both service and
                        // repair mode, in whole units: the charge may have two decimals.
                        total_charges = (int) Double.parseDouble(userDataset.getDaily_hourly_charges());

                        // The description is hidden for the same empty-like values that the charge
                        // check treats as missing.
                        if (userDataset.getAbout() != null && !userDataset.getAbout().equals("")
                                && !userDataset.getAbout().equals(" ") && !userDataset.getAbout().equals("null")) {
                            veandordescription.setVisibility(View.VISIBLE);
                            veandordescription.setText(userDataset.getAbout());
                        } else {
                            veandordescription.setVisibility(View.GONE);
                        }



                        // The photo comes from the intent's "image" extra, prefixed with
                        // Constants.IMAGE_URL, not from the response. Without the extra, an empty
                        // URL is passed.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
                            Utils.setImageFromUrl(vendorimage, Constants.IMAGE_URL
                                    + getIntent().getStringExtra("image"), 1);
                        } else {
                            Utils.setImageFromUrl(vendorimage, "", 1);
                        }

                        // The average string parsed above is shown as stars. For "3.5" the bar
                        // shows three and a half; empty-like values show 0.
                        if (userDataset.getAvarage_rating() != null && !userDataset.getAvarage_rating().equals("") && !userDataset.getAvarage_rating().equals("null") &&
                                !userDataset.getAvarage_rating().equals(" ")) {
                            rtnprodashboard.setRating(Float.parseFloat(userDataset.getAvarage_rating()));
                        } else {
                            rtnprodashboard.setRating(0);
                        }

                        // With three or fewer reviews the inline list already shows them all, so
                        // the link to the full list is hidden.
                        if (userDataset.getBookingDatasets().size() <= 3) {
                            show_rating.setVisibility(View.GONE);
                        }

                        userRatingListAdapter.notifyDataSetChanged();
                        subserviceListAdapter.notifyDataSetChanged();
                        // Slot loading starts only here, after hashSet has been filled from the
                        // availability entries, because TimeSlotListing filters against that set.
                        new TimeSlotListing().execute();
                    } else {
                        Toast.makeText(ProviderDetailActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                    // This runs for both the "200" and the error status, so the review heading
                    // matches whatever temp holds.
                    if (temp.size() == 0) {
                        txt_review.setVisibility(View.INVISIBLE);
                    } else {
                        txt_review.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderDetailActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches every time slot for the current user and keeps those whose id is in hashSet,
     * refilling timeSlotDatasets for the schedule button.
     */
    public class TimeSlotListing extends AsyncTask<String,Void,Void>{
        String res;
        /**
         * This field shadows the activity's mDialog, so this task dismisses only its own progress
         * dialog.
         */
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderDetailActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            // Only the action pair and the stored user id are sent; the filtering by provider
            // happens on the client.
            FormBody formBody=new FormBody.Builder()
                    .add("action","user")
                    .add("passing_value","get_timeslot")
                    .add("user_id","" + Pref.getValue(ProviderDetailActivity.this,
                            Constants.PREF_USERID,""))
                    .build();


            Request request=new Request.Builder().url(Constants.SERVER_URL).post(formBody).build();
            try{
                res=client.newCall(request).execute().body().string();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject object = new JSONObject(res);
                    // The list is emptied before the status is checked, so a failed reload leaves
                    // no slots rather than stale ones, and a repeat run does not duplicate
                    // entries.
                    timeSlotDatasets.clear();
                    String status = object.getString("status_code");
                    ArrayList<TimeSlotDataset> tempdataset = new ArrayList<>();
                    // The set is copied into a list once, so every slot below is checked against
                    // the same snapshot.
                    List<String> list = new ArrayList<String>(hashSet);
                    if (status.equals("200")) {
                        JSONArray jsonArray = object.optJSONArray("timeslot_data");
                        // A missing "timeslot_data" array shows the generic error toast and leaves
                        // timeSlotDatasets empty.
                        if (jsonArray != null && !jsonArray.toString().equals("")) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                // Non-object elements are skipped, so only parsed slots reach the
                                // filter.
                                if (jsonObject2 != null && !jsonObject2.toString().equals("")) {
                                    timeSlotDataset.setId(jsonObject2.optString("id"));
                                    timeSlotDataset.setTime(jsonObject2.optString("time"));
                                    timeSlotDataset.setStatus(jsonObject2.optString("status"));
                                    timeSlotDataset.setCreated_at(jsonObject2.optString("created_at"));
                                    timeSlotDataset.setUpdated_at(jsonObject2.optString("updated_at"));
                                    tempdataset.add(timeSlotDataset);
                                }
                            }

                            // keep only the slots the provider has marked as available
                            for (int i= 0; i < tempdataset.size(); i++) {
                                // Each slot is copied, and only copies whose id matches are kept.
                                // With hashSet {"3","7"} and slots 1 to 8, the result holds slots
                                // 3 and 7 in server order.
                                TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                timeSlotDataset.setId(tempdataset.get(i).getId());
                                timeSlotDataset.setTime(tempdataset.get(i).getTime());
                                timeSlotDataset.setStatus(tempdataset.get(i).getStatus());
                                timeSlotDataset.setCreated_at(tempdataset.get(i).getCreated_at());
                                timeSlotDataset.setUpdated_at(tempdataset.get(i).getUpdated_at());

                                if (list.contains(tempdataset.get(i).getId())) {
                                    timeSlotDatasets.add(timeSlotDataset);
                                } else {
                                    timeSlotDataset.setSelected(false);
                                }
                            }
                        } else {
                            Toast.makeText(ProviderDetailActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a non-"200" status the server's message, or an empty string, is
                        // shown, and the slot list stays empty.
                        Toast.makeText(ProviderDetailActivity.this, "" + object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProviderDetailActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
   }
}
