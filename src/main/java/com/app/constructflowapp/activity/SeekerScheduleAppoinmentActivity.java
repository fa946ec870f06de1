/*
 * Lets a user pick a date on a calendar and a time slot from a grid, confirm an address, and then
 * asks the server to hold that slot before opening SavedCardActivity with the booking details.
 * onCreate first bounds the calendar and disables days from a fixed list. getvendordetail then
 * fetches the provider's available dates and replaces the maximum date and disabled days with
 * today through the last available day. Day taps fill finaldate and the slot listener fills
 * finaltime, displaytime and isNow; the save button needs both before confrimlocation shows the
 * address dialog. Each request runs as an AsyncTask that posts a form to Constants.SERVER_URL in
 * doInBackground and reads the JSON status_code back on the main thread.
 */
package com.app.constructflowapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.TimesoltListAdapter;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.decorators.OneDayDecorator2;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.CurrentLocation;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the listeners and the AsyncTasks. BlockTimeslot's doInBackground
 * reads isNow, formattedDate, finaldate and finaltime off the main thread, so these hold whatever
 * the last tap set before submit.
 */
public class SeekerScheduleAppoinmentActivity extends AppCompatActivity {
    CalendarView calendarView;
    ImageView scheduleback;
    /**
     * Set to yyyy-MM-dd by onDayClick; it stays empty until a day is tapped, and the save button
     * checks for that.
     */
    String finaldate = "";
    /**
     * Sent as time_slot_id. It starts as the timeslotid extra and becomes the tapped slot's id, or
     * timeslotid again when Now is tapped.
     */
    String finaltime = "";
    /**
     * calendarDatasets and dates are filled only by getvendordetail; dates holds the raw date
     * strings that decide which calendar days stay enabled.
     */
    ArrayList<CalendarDataset> calendarDatasets = new ArrayList<>();
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<TimeSlotDataset> timeSlotDatasets = new ArrayList<>();
    TextView displaytime, txtdate, monthtext;
    RelativeLayout savelayout;
    UserDataSet userDataset = new UserDataSet();
    /**
     * When Now is tapped this holds the current clock time as hh:mm a, and that string is what
     * gets sent and passed on as the date.
     */
    String formattedDate, formattedDay, formattedMonth;
    private int pYear = 0, pMonth = 0, pDay = 0;
    TimesoltListAdapter timesoltListAdapter;
    CurrentLocation currentLocation;
    private Dialog mDialog;
    RecyclerView timeslotList;
    NestedScrollView scroll;
    double location_lati = 0.0, location_long = 0.0, destination_lati = 0.0, destination_long = 0.0;
    /**
     * d and d2 become the earliest and latest of setDays once sorted; a ParseException leaves them
     * null.
     */
    Date d = null, d2 = null;
    /**
     * Only used on the main thread, so sharing one SimpleDateFormat instance is not
     * contended.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private UserTextView title;
    LatLng mLatLng;
    LinearLayout date_layout, nodata;
    TextView notification_button;
    String now;
    String timeslotid;
    /**
     * True only after the Now slot is tapped; it picks formattedDate over finaldate in
     * BlockTimeslot and in the card-screen intent.
     */
    Boolean isNow = false;
    OneDayDecorator2 oneDayDecorator;
    /**
     * Collects the time value of each available date; repeated times are kept once.
     */
    HashSet<String> hashSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeker_schedule_appoinment);
        System.out.println("Id:- " + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""));
        calendarView = findViewById(R.id.calendarView);
        currentLocation = new CurrentLocation(this);
        savelayout = findViewById(R.id.save_layout);
        notification_button = findViewById(R.id.notification_button);
        displaytime = findViewById(R.id.time);
        monthtext = findViewById(R.id.month_text);
        timeslotList = findViewById(R.id.timeslot);
        txtdate = findViewById(R.id.txt_date);
        scroll = findViewById(R.id.scroll);
        scheduleback = findViewById(R.id.schedule_back);
        date_layout = findViewById(R.id.date_layout);
        nodata = findViewById(R.id.nodata_layout);
        // The slot list comes from the "time" extra, and the adapter below is bound to this same
        // list object.
        timeSlotDatasets = getIntent().getParcelableArrayListExtra("time");

        TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
        timeSlotDataset.setTime("Now");

        now = getIntent().getStringExtra("now");
        timeslotid = getIntent().getStringExtra("timeslotid");


        // Now is offered only when the "now" extra equals active, ignoring case; index 0 makes it
        // the first grid cell.
        if (now.equalsIgnoreCase("active")) {
            timeSlotDatasets.add(0, timeSlotDataset);
        }


        notification_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Remind().execute();

            }
        });


        // With a non-empty timeslotid extra, the save button's time check passes before any slot
        // is tapped.
        finaltime = timeslotid;


        setDays.add("2018-08-06");
        setDays.add("2018-08-08");
        setDays.add("2018-08-26");
        setDays.add("2018-08-07");
        // Sorted once as strings, then by parsed date; a string that fails to parse falls back to
        // string order for that comparison.
        Collections.sort(setDays);
        Collections.sort(setDays, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    return sdf.parse(lhs).compareTo(sdf.parse(rhs));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return lhs.compareTo(rhs);
            }
        });
        try {

            d = df.parse(setDays.get(0));
            d2 = df.parse(setDays.get(setDays.size() - 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // dateset2 is today, so days before today cannot be chosen; dateset is the latest fixed
        // day d2.
        Calendar dateset2 = Calendar.getInstance();
        dateset2.add(Calendar.DATE, 0);

        Calendar dateset = Calendar.getInstance();
        dateset.setTime(d2);
        dateset.add(Calendar.DATE, 0);
        try {

            calendarView.setDate(dateset2);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        calendarView.setMinimumDate(dateset2);
        calendarView.setMaximumDate(dateset);
        // This local list hides the dates field. It holds every day from d up to, but not
        // including, d2, because the loop stops as soon as the day is no longer before d2.
        List<Date> dates = new ArrayList<>();
        Calendar calender = new GregorianCalendar();
        calender.setTime(d);
        while (calender.getTime().before(d2)) {
            dates.add(calender.getTime());
            calender.add(Calendar.DATE, 1);


        }

        // Each day is copied into its own Calendar in alldate, which getDisabledDays then thins
        // out.
        for (int i = 0; i < dates.size(); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dates.get(i));
            calendar.add(Calendar.DATE, 0);

            alldate.add(calendar);


        }
        calendarView.setDisabledDays(getDisabledDays());



        scheduleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View position) {
                finish();
            }
        });


        calendarView.setOnDayClickListener(new OnDayClickListener() {

            @Override
            public void onDayClick(EventDay eventDay) {
                // The tapped day's year, month and day are read as numbers and rebuilt into
                // finaldate.
                Date date = eventDay.getCalendar().getTime();
                pYear = Integer.parseInt(Utils.convertDateToString(date, "yyyy"));
                pMonth = Integer.parseInt(Utils.convertDateToString(date, "MM"));
                pDay = Integer.parseInt(Utils.convertDateToString(date, "dd"));

                formattedDay = String.valueOf(pDay);
                formattedMonth = String.valueOf(pMonth);

                // Single digits are zero-padded so finaldate matches yyyy-MM-dd: month 3 and day 5
                // become 03 and 05, giving a date ending in -03-05.
                if (pDay < 10) {
                    formattedDay = "0" + pDay;
                }
                if (pMonth < 10) {
                    formattedMonth = "0" + pMonth;
                }
                finaldate = pYear + "-" + formattedMonth + "-" + formattedDay;
                txtdate.setText(formattedDay);
                monthtext.setText(Utils.convertDateStringToString(formattedMonth, "MM", "MMM"));


                Date dd = Calendar.getInstance().getTime();
                // Until a slot is tapped, the time label shows the tapped day's own Calendar time
                // formatted as hh:mm a.
                String currentDate = Utils.convertDateToString(date, "hh:mm a");
                displaytime.setText("" + currentDate);


            }
        });


        timesoltListAdapter = new TimesoltListAdapter(SeekerScheduleAppoinmentActivity.this, timeSlotDatasets, new UpdateBookingListner() {
            @Override
            public void updateData(int position) {

                Calendar calendar = Calendar.getInstance();
                // The server's slot times are English ("04:00 PM"), whatever the device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                Date d = null;

                try {

                    d = simpleDateFormat.parse(timeSlotDatasets.get(position).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if (timeSlotDatasets.get(position).getTime().equalsIgnoreCase("now")) {

                    formattedDate = simpleDateFormat.format(calendar.getTime());
                    displaytime.setText("" + formattedDate);
                    finaltime = timeslotid;
                    isNow = true;


                } else {

                    // The end of a slot is its start plus one hour: "04:00 PM" is shown as "04:00
                    // PM to 05:00 PM".
                    calendar.setTime(d);
                    calendar.add(Calendar.HOUR, 1);
                    String finalstime = Utils.convertDateToString(calendar.getTime(), "hh:mm a");
                    finaltime = timeSlotDatasets.get(position).getId();
                    displaytime.setText(timeSlotDatasets.get(position).getTime() + " to " + finalstime);
                    isNow = false;

                }

            }
        });

        // Slots are laid out two to a row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(SeekerScheduleAppoinmentActivity.this, 2);
        timeslotList.setLayoutManager(mLayoutManager);
        timeslotList.setItemAnimator(new DefaultItemAnimator());
        timeslotList.setAdapter(timesoltListAdapter);


        savelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date is checked before the time, so only the first missing choice is
                // reported; the address is asked for only when both are set.
                if (finaldate.length() <= 0) {
                    Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Select any available date", Toast.LENGTH_SHORT).show();
                } else if (finaltime.length() <= 0) {
                    Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Select any time", Toast.LENGTH_SHORT).show();
                } else {
                    confrimlocation();
                }


            }
        });

        // Started last, after the calendar bounds from the fixed list are in place, so the
        // provider's dates it applies later override them.
        new getvendordetail().execute();
    }

    /**
     * Posts a remind request for the provider, with its own progress dialog.
     */
    public class Remind extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task's own mDialog hides the activity's field; it is dismissed at the top of
            // onPostExecute on every path.
            mDialog = Utils.createDialog(SeekerScheduleAppoinmentActivity.this);

        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();

            RequestBody formBuilder = null;

            // A "service" type sends the service_id extra as services_id; any other type sends the
            // repair extra as message. A missing extra joined to "" is sent as the text null.
            if (getIntent().getStringExtra("type").equals("service")) {
                //service
                formBuilder = new FormBody.Builder()
                        .add("action", "service_provider")
                        .add("passing_value", "add_remind_request")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""))
                        .add("provider_id", "" + getIntent().getStringExtra("provider_id"))
                        .add("type", "" + getIntent().getStringExtra("type"))
                        .add("services_id", "" + getIntent().getStringExtra("service_id"))
                        .build();
            } else {
                // repair
                formBuilder = new FormBody.Builder()
                        .add("action", "service_provider")
                        .add("passing_value", "add_remind_request")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""))
                        .add("provider_id", "" + getIntent().getStringExtra("provider_id"))
                        .add("type", "" + getIntent().getStringExtra("type"))
                        .add("message", "" + getIntent().getStringExtra("repair"))
                        .build();
            }


            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBuilder)
                    .build();


            // Any failure, including a missing body, leaves res null, which onPostExecute reports
            // as a network error.
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            if (res != null && !res.equals("")) {


                // Unparsable JSON or a missing status_code is only printed; no message is shown.
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    String status_code = jsonObject.getString("status_code");
                    if (status_code.equals("200")) {


                        Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Request sent successfully", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(SeekerScheduleAppoinmentActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Tells the server the chosen slot for the chosen date, then opens the given card screen. No
     * dialog is shown.
     */
    public class BlockTimeslot extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;
        Intent payment;

        /**
         * The card-screen intent is built by the submit handler and kept here until the server
         * answers.
         */
        BlockTimeslot(Intent payment) {
            this.payment = payment;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();

            RequestBody formBuilder = null;


            // Both branches send the same fields; only the date differs, taking the Now clock
            // string or the tapped day.
            if (isNow) {
                formBuilder = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "update_timeslot_type")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""))
                        .add("date", "" + formattedDate)
                        .add("time_slot_id", "" + finaltime)
                        .build();


            } else {
                formBuilder = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "update_timeslot_type")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""))
                        .add("date", "" + finaldate)
                        .add("time_slot_id", "" + finaltime)
                        .build();
            }


            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBuilder)
                    .build();


            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty or failed response shows a network error, and the card screen does not
            // open.
            if (res != null && !res.equals("")) {


                try {

                    JSONObject jsonObject = new JSONObject(res);
                    // A slot the server did not hold is not paid for; its message is shown.
                    if (jsonObject.getString("status_code").equals("200")) {
                        startActivity(payment);
                    } else {
                        Toast.makeText(SeekerScheduleAppoinmentActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Shows a full-screen address dialog; its submit starts BlockTimeslot with an intent carrying
     * this activity's extras plus the confirmed address, time and date.
     */
    public void confrimlocation() {
        final Dialog dialog = new Dialog(SeekerScheduleAppoinmentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_conform_location);
        TextView submit = dialog.findViewById(R.id.txt_forgot_submit);
        ImageView current_location = dialog.findViewById(R.id.current_location);
        final EditText confirmaddress = (UserEditText) dialog.findViewById(R.id.confirm_address);
        // A touch outside does not close the dialog, but the back button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);

        // Prefilled from the "location" extra. The card screen is passed the address as confirmed
        // here, which must be non-blank.
        confirmaddress.setText(getIntent().getStringExtra("location"));


        current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither location permission is granted, the tap does nothing and no
                // permission is requested.
                if (ActivityCompat.checkSelfPermission(SeekerScheduleAppoinmentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(SeekerScheduleAppoinmentActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // The fix is read when the location task has completed.
                    currentLocation.fusedLocationClient.getLastLocation().addOnSuccessListener(SeekerScheduleAppoinmentActivity.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location mLocation) {
                            // A null last location leaves the typed or prefilled address as it
                            // was.
                            if (mLocation != null) {
                                mLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                                Log.e(getClass().getSimpleName(), "---mLatLng.latitude---" + mLatLng.latitude);
                                Log.e(getClass().getSimpleName(), "---mLatLng.longitude---" + mLatLng.longitude);

                                confirmaddress.setText(currentLocation.getAddress(mLatLng.latitude, mLatLng.longitude));

                                // The latitude and longitude of the fix are kept in the activity
                                // fields.
                                location_lati = mLatLng.latitude;
                                location_long = mLatLng.longitude;
                            }
                        }
                    });
                }

            }

        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmaddress.getText().toString().trim().length() <= 0) {
                    Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Enter your address", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(SeekerScheduleAppoinmentActivity.this, SavedCardActivity.class);
                    intent.putExtra("service_category_id", getIntent().getStringExtra("service_category_id"));
                    intent.putExtra("service_id", getIntent().getStringExtra("service_id"));
                    intent.putExtra("provider_id", getIntent().getStringExtra("provider_id"));
                    intent.putExtra("repair", getIntent().getStringExtra("repair"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    intent.putExtra("location", confirmaddress.getText().toString().trim());

                    // Both branches pass finaltime as the time; only the date source differs.
                    if (isNow) {
                        intent.putExtra("time", finaltime);
                        intent.putExtra("date", formattedDate);
                    } else {
                        intent.putExtra("time", finaltime);
                        intent.putExtra("date", finaldate);
                    }


                    // The card screen opens once the server has held the slot.
                    new BlockTimeslot(intent).execute();
                    // The dialog closes at once, without waiting for the server's answer.
                    dialog.dismiss();
                }


            }
        });


        dialog.show();
    }





    /**
     * Loads the provider's available dates, collects them into calendarDatasets and hashSet, and
     * limits the calendar to them.
     */
    public class getvendordetail extends AsyncTask<Void, Void, Void> {
        /**
         * This formattedDate hides the activity's field; it holds the current time sent with the
         * request.
         */
        String res, formattedDate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity's mDialog and dismissed in onPostExecute before the response
            // is checked.
            mDialog = Utils.createDialog(SeekerScheduleAppoinmentActivity.this);


            Calendar calendar = Calendar.getInstance();
            // The marker is English, as in the server's slots.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            formattedDate = simpleDateFormat.format(calendar.getTime());

        }

        @Override
        protected Void doInBackground(Void... voids) {


            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "provider_detail_screen")
                    .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentActivity.this, Constants.PREF_USERID, ""))
                    .add("provider_id", getIntent().getStringExtra("provider_id"))
                    .add("service_category_id", getIntent().getStringExtra("service_category_id"))
                    .add("time", "" + formattedDate)
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();

            System.out.println("res" + res);
            if (res != null && !res.equals("")) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status_code = jsonObject.getString("status_code");
                    // A status other than 200 shows nothing and leaves the calendar as onCreate
                    // set it.
                    if (status_code.equals("200")) {

                        JSONObject providerDetail = jsonObject.optJSONObject("provider_detail");
                        if (providerDetail != null && !providerDetail.equals("")) {
                            JSONArray jsonArray = providerDetail.optJSONArray("service_provider_available_date");
                            if (jsonArray != null && !jsonArray.equals("")) {
                                // Each non-null entry adds one CalendarDataset, one date string
                                // and one time to the shared collections; null entries are
                                // skipped.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject availableDate = jsonArray.optJSONObject(j);
                                    CalendarDataset calendarDataset = new CalendarDataset();
                                    if (availableDate != null && !availableDate.equals("")) {
                                        calendarDataset.setId(availableDate.optString("id"));
                                        calendarDataset.setUser_id(availableDate.optString("user_id"));
                                        calendarDataset.setDate(availableDate.optString("date"));
                                        calendarDataset.setTime(availableDate.optString("time"));
                                        calendarDataset.setStatus(availableDate.optString("status"));
                                        calendarDataset.setCreated_at(availableDate.optString("created_at"));
                                        calendarDataset.setUpdated_at(availableDate.optString("updated_at"));

                                        JSONObject timeslotData = availableDate.optJSONObject("timeslot_data");

                                        TimeSlotDataset timeSlotDataset = new TimeSlotDataset();


                                        // Without timeslot_data the slot keeps no time.
                                        if (timeslotData != null && !timeslotData.equals("")) {
                                            timeSlotDataset.setTime(timeslotData.optString("time"));
                                        }

                                        calendarDataset.setTimeSlotDataset(timeSlotDataset);
                                        calendarDatasets.add(calendarDataset);
                                        dates.add(calendarDataset.getDate());
                                        hashSet.add(availableDate.optString("time"));
                                    }

                                }

                                userDataset.setCalendarDatasets(calendarDatasets);

                                // The provider's days replace the fixed ones set in onCreate: the
                                // calendar runs from today to the last available day, and every
                                // day in between that is not available is disabled.
                                Collections.sort(dates);
                                // With no available dates, get(-1) throws; the catch below
                                // swallows it and the onCreate bounds remain.
                                Calendar last = Calendar.getInstance();
                                last.setTime(df.parse(dates.get(dates.size() - 1)));
                                calendarView.setMaximumDate(last);
                                List<Calendar> closed = new ArrayList<>();
                                // The start day carries the current time of day, while last is at
                                // midnight. With a start of today at 10:00, the loop stops at the
                                // last day's 10:00, so the last day is never visited; it is in
                                // dates anyway, so it stays enabled.
                                for (Calendar day = Calendar.getInstance(); !day.after(last); day.add(Calendar.DATE, 1)) {
                                    if (!dates.contains(df.format(day.getTime()))) closed.add((Calendar) day.clone());
                                }
                                calendarView.setDisabledDays(closed);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SeekerScheduleAppoinmentActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Field initializers run before onCreate, so both lists exist when onCreate fills them.
     */
    List<String> setDays = new ArrayList<>();
    List<Calendar> alldate = new ArrayList<>();
    /**
     * Builds the four fixed days and removes each of them from alldate, so every day left in
     * alldate is disabled. alldate runs from the first listed day up to the day before the last,
     * 20 days; the first three listed days are in it and are removed, leaving 17, while the last
     * listed day was never in it.
     */
    private List<Calendar> getDisabledDays() {

        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DATE,1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null, date2 = null, date3 = null, date4 = null;
            try {
                date1 = sdf.parse("2018-08-06");
                date2 = sdf.parse("2018-08-07");
                date3 = sdf.parse("2018-08-08");
                date4 = sdf.parse("2018-08-26");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        // Each listed day is a Calendar at the midnight parsed by sdf, matching how alldate's days
        // were built.
        Calendar income = Calendar.getInstance();
        income.setTime(date1);
        income.add(Calendar.DATE, 0);

        Calendar dataSet2 = Calendar.getInstance();
        dataSet2.setTime(date2);
        dataSet2.add(Calendar.DATE,0);

        Calendar date5 = Calendar.getInstance();
        date5.setTime(date3);
        date5.add(Calendar.DATE,0);

        Calendar date6 = Calendar.getInstance();
        date6.setTime(date4);
        date6.add(Calendar.DATE, 0);

        List<Calendar> enabledDays = new ArrayList<>();
        enabledDays.add(income);
        enabledDays.add(dataSet2);
        enabledDays.add(date5);
        enabledDays.add(date6);


        // every day in the range except the listed ones is disabled
        for (int i = 0; i < alldate.size(); i++) {
            for (int j = 0; j < enabledDays.size(); j++) {
                // Calendar.equals compares the instant and the calendar settings; both sides come
                // from Calendar.getInstance, so equal days match.
                if (enabledDays.get(j).equals(alldate.get(i))) {
                    // After a removal the next day shifts into index i, so i is stepped back to
                    // check it, and break ends the search for that day.
                    alldate.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Returns the alldate field itself, which now holds only the disabled days.
        return alldate;
    }

}
