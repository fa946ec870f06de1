/*
 * Loads a provider's available dates and time slots from the server, lets the seeker choose a day
 * on a calendar and a slot in a two-column grid, and then posts a request to hold that slot before
 * opening the payment screen. The vendor-detail task fills setDays and the per-date map dataset,
 * then setCalender sets the calendar range and day-click handling and setAdpter shows today's
 * slots. Day clicks and slot taps write the shared fields finaldate, finaltime, isNow and
 * formattedDate. The save button reads those fields and opens the address dialog, whose submit
 * starts BlockTimeslot. A separate reminder request can be sent at any time from the notification
 * button.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.content.Intent;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.TimesoltListAdapter;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.CurrentLocation;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a seeker pick a day and a time slot from a provider's availability, confirm an address,
 * then asks the server to block the slot and, once it is held, opens SavedCardActivity.
 */
public class SeekerScheduleAppoinmentNewActivity extends AppCompatActivity {
    CalendarView calendarView;
    ArrayList<CalendarDataset> calendarDatasets;
    RelativeLayout savelayout;
    TextView notification_button, displaytime, monthtext;
    RecyclerView timeslotList;
    /**
     * Slot id from the launching intent; it becomes finaltime when the synthetic "Now" entry is
     * tapped, since that entry carries no server id.
     */
    String timeslotid;
    TextView txtdate;

    NestedScrollView scroll;
    ImageView scheduleback;
    LinearLayout date_layout;
    LinearLayout nodata;
    TimesoltListAdapter timesoltListAdapter;
    CurrentLocation currentLocation;
    UserDataSet userDataset;
    /**
     * Value of the "now" extra; getData adds the "Now" entry only when it equals "active",
     * ignoring case.
     */
    String now;
    HashSet<String> hashSet = new HashSet<>();
    /**
     * Booking day as "year-month-day" with unpadded numbers. It stays empty until setCalender
     * runs, so save is refused before the server data arrives.
     */
    String finaldate = "";
    /**
     * Id of the chosen slot, or timeslotid for "Now"; emptied whenever the slot list is rebuilt,
     * so a slot from another day is never carried over.
     */
    String finaltime = "";
    /**
     * True when the last tapped slot was "Now"; a day click leaves it unchanged, but the next slot
     * tap sets it again.
     */
    Boolean isNow=false;
    /**
     * Clock time text such as "04:07 PM", written when "Now" is tapped and sent as the date value
     * in that case.
     */
    String formattedDate;
    String formattedDay;
    String formattedMonth;

    double location_lati=0.0;
    double location_long=0.0;

    LatLng mLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    private Dialog mDialog;
    /**
     * The one list object given to the adapter; every rebuild clears and refills it in place, so
     * the adapter and the slot-tap callback index the same entries.
     */
    ArrayList<TimeSlotDataset> timeSlotDatasets = new ArrayList<>();
    /**
     * Maps a "yyyy-MM-dd" day to its slots. Only days with at least one slot get an entry, so a
     * lookup miss means an empty list.
     */
    HashMap<String, ArrayList<TimeSlotDataset>> dataset = new HashMap<>();

    /**
     * Binds views, starts the vendor-detail request, then reads the intent extras and wires the
     * buttons. The request runs asynchronously, so getData and cliclEvents finish before
     * onPostExecute builds the calendar and the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeker_schedule_appoinment);
        setIds();
        new getvendordetail().execute();
        getData();
        cliclEvents();

    }

    /**
     * Must run first: later steps and the async task's callbacks use these views, the
     * CurrentLocation helper and the fused location client.
     */
    private void setIds() {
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
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


    }

    /**
     * All three listeners are attached at once; none depends on the server data having arrived.
     */
    private void cliclEvents() {
        try {
            savelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both checks are needed: finaldate is empty until the calendar is built, and
                    // finaltime is empty until a slot is tapped after each list rebuild.
                    if (finaldate.length()<=0)
                        Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Select any available date", Toast.LENGTH_SHORT).show();
                    else if(finaltime.length() <= 0)
                        Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Select any time", Toast.LENGTH_SHORT).show();
                    else confrimlocation();
                }
            });

            scheduleback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            notification_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap starts a new reminder request; nothing stops repeated taps from
                    // sending several.
                    new Remind().execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a "Now" entry at index 0 of timeSlotDatasets. It is called again after each rebuild
     * because clearing the list removes it.
     */
    private void getData() {
        TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
        timeSlotDataset.setTime("Now");
        now=getIntent().getStringExtra("now");
        timeslotid=getIntent().getStringExtra("timeslotid");
        // Requires the "now" extra to be present, since equalsIgnoreCase is called on it.
        if (now.equalsIgnoreCase("active"))
            timeSlotDatasets.add(0,timeSlotDataset);
    }


    /**
     * Builds the slot grid for the current day and the tap callback that turns a tapped slot into
     * finaltime and the time label.
     */
    private void setAdpter() {

        Calendar calendar=Calendar.getInstance();
        String todaydate=new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Clearing also drops the slots of every other day that onPostExecute had added to this
        // list.
        timeSlotDatasets.clear();
        finaltime="";
        if (dataset.containsKey(todaydate))
            timeSlotDatasets.addAll(dataset.get(todaydate));
        // The Now entry heads today's rebuilt list again.
        getData();
        // The callback reads timeSlotDatasets at tap time, so after a day click it indexes the
        // refilled list.
        timesoltListAdapter = new TimesoltListAdapter(this, timeSlotDatasets, new UpdateBookingListner() {
            @Override
            public void updateData(int position) {
                Calendar calendar2 = Calendar.getInstance();
                // The server's slot times are English ("04:00 PM"), whatever the device language.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                Date time = null;
                try {
                    // For the "Now" entry this throws ParseException, which is caught and leaves
                    // time null; the "now" branch below never uses it.
                    time = simpleDateFormat1.parse(timeSlotDatasets.get(position).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // "Now" shows the current clock time and uses the intent's slot id; any other slot
                // shows a one-hour range and uses its own id.
                if (timeSlotDatasets.get(position).getTime().equalsIgnoreCase("now")) {
                    formattedDate = simpleDateFormat1.format(calendar2.getTime());
                    displaytime.setText("" + formattedDate);
                    finaltime=timeslotid;
                    isNow=true;
                } else {
                    // The parsed value has only a time of day, so adding one hour turns "11:00 AM"
                    // into "12:00 PM" and "11:00 PM" into "12:00 AM".
                    calendar2.setTime(time);
                    calendar2.add(Calendar.HOUR, 1);
                    String newTime = Utils.convertDateToString(calendar2.getTime(), "hh:mm a");
                    finaltime=timeSlotDatasets.get(position).getId();
                    displaytime.setText("" + timeSlotDatasets.get(position).getTime() + " to " + newTime);
                    isNow=false;
                }

            }
        });
        // Two columns, so the "Now" entry at index 0 sits in the top-left cell.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);

        timeslotList.setLayoutManager(mLayoutManager);
        timeslotList.setItemAnimator(new DefaultItemAnimator());
        timeslotList.setAdapter(timesoltListAdapter);
    }


    /**
     * Fetches the provider's dates and slots for the chosen category, then builds the calendar and
     * today's slot grid on the UI thread.
     */
    public class getvendordetail extends AsyncTask<Void, Void, Void> {
        String res;
        /**
         * Shadows the activity's formattedDate, so the time sent here never changes the value used
         * for a "Now" booking.
         */
        String formattedDate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(SeekerScheduleAppoinmentNewActivity.this);
            Calendar calendar2 = Calendar.getInstance();
            // The marker is English, as in the server's slots.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);


            // The current time is sent as "time", for example "09:30 AM".
            formattedDate = simpleDateFormat1.format(calendar2.getTime());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // user_id falls back to the empty string when no user id is stored in preferences.
            FormBody requestBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "provider_detail_screen")
                    .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentNewActivity.this, Constants.PREF_USERID, ""))
                    .add("provider_id", getIntent().getStringExtra("provider_id"))
                    .add("service_category_id", getIntent().getStringExtra("service_category_id"))
                    .add("time", formattedDate + "")
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                // Any network or body error is caught and leaves res null, which onPostExecute
                // reports as a network error.
                res = client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the activity's shared dialog field, the one created in onPreExecute.
            mDialog.dismiss();
            System.out.println("res" + res);
            // A JSON error anywhere below is caught, so the calendar and the grid are then never
            // built.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status_code = jsonObject.getString("status_code");
                    // Any other status code silently leaves the screen empty; no message is shown.
                    if (status_code.equals("200")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("provider_detail");
                        if (jsonObject2 != null && !jsonObject2.equals("")) {
                            // This list collects every slot across all dates here, but setAdpter
                            // clears it and refills it with today's slots only, Now first.
                            timeSlotDatasets.clear();
                            JSONArray jsonArray = jsonObject2.getJSONArray("service_provider_available_date");
                            if (jsonArray != null && !jsonArray.equals("")) {
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                                     ArrayList<TimeSlotDataset> timeSlotDatasets2 = new ArrayList<>();
                                    // Every day is recorded, even one whose timeSlot array is
                                    // empty, so the calendar range can include a day with no
                                    // slots. A repeated day is recorded twice.
                                    setDays.add(jsonObject1.getString("date"));
                                    JSONArray jsonArray1 = jsonObject1.getJSONArray("timeSlot");
                                    if (jsonArray1 != null && !jsonArray1.equals("")) {
                                        for (int f = 0; f < jsonArray1.length(); f++) {
                                            JSONObject jsonObject3 = jsonArray1.getJSONObject(f);
                                            TimeSlotDataset timeSlotDataset1 = new TimeSlotDataset();
                                            timeSlotDataset1.setId(jsonObject3.optString("id"));
                                            timeSlotDataset1.setTime(jsonObject3.optString("time"));
                                            timeSlotDataset1.setStatus(jsonObject3.optString("status"));
                                            timeSlotDataset1.setCreated_at(jsonObject3.optString("created_at"));
                                            timeSlotDataset1.setUpdated_at(jsonObject3.optString("updated_at"));
                                            timeSlotDatasets.add(timeSlotDataset1);
                                            timeSlotDatasets2.add(timeSlotDataset1);
                                        }
                                    }
                                    // A repeated day replaces the earlier entry, so only its last
                                    // slot list is kept.
                                    if (timeSlotDatasets2.size() > 0)
                                        dataset.put(jsonObject1.getString("date"), timeSlotDatasets2);
                                }
                            }
                        }
                        // setCalender must come first: it sets finaldate, and setAdpter then shows
                        // the slots for today.
                        setCalender();
                        setAdpter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First and last available days, parsed from the sorted setDays by setCalender.
     */
    Date d = null;
    Date d2 = null;

    /**
     * Day strings from the server in "yyyy-MM-dd", in arrival order until setCalender sorts them.
     */
    List<String> setDays = new ArrayList<>();

    /**
     * Asks the server to remind the seeker about this provider; the outcome is only shown as a
     * toast.
     */
    public class Remind extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(SeekerScheduleAppoinmentNewActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            FormBody requestBody;
            // Requires the "type" extra to be present. For "service" the service id is sent,
            // otherwise the "repair" text is sent as message.
            if (getIntent().getStringExtra("type").equals("service")) {
                requestBody = new FormBody.Builder()
                        .add("action", "service_provider")
                        .add("passing_value", "add_remind_request")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentNewActivity.this, Constants.PREF_USERID, ""))
                        .add("provider_id", "" + getIntent().getStringExtra("provider_id"))
                        .add("type", "" + getIntent().getStringExtra("type"))
                        .add("services_id", "" + getIntent().getStringExtra("service_id"))
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("action", "service_provider")
                        .add("passing_value", "add_remind_request")
                        .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentNewActivity.this, Constants.PREF_USERID, ""))
                        .add("provider_id", "" + getIntent().getStringExtra("provider_id"))
                        .add("type", "" + getIntent().getStringExtra("type"))
                        .add("message", "" + getIntent().getStringExtra("repair"))
                        .build();
            }
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                res = client.newCall(request).execute().body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            // A non-200 reply shows the server's message, or an empty toast when it has none.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status_code = jsonObject.getString("status_code");
                    if (status_code.equals("200")) {
                        Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Request sent successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared parser for server days; it is used on the UI thread only.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Calendars for each day from the first available day up to, but not including, the last;
     * filled once per setCalender call.
     */
    List<Calendar> alldate = new ArrayList<>();

    /**
     * Limits the calendar to today through the last available day, selects today as the default
     * booking day, and installs the day-click handler that rebuilds the slot list.
     */
    private void setCalender() {

        try {
            // The plain string sort is replaced by the date comparison below, which falls back to
            // string order for a day that does not parse.
            Collections.sort(setDays);

            Collections.sort(setDays, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {

                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        return f.parse(o1).compareTo(f.parse(o2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return o1.compareTo(o2);
                    }

                }
            });
            // An empty setDays throws here; the outer catch then skips the whole setup, leaving
            // finaldate empty and no click handler installed.
            try {
                d = df.parse(setDays.get(0));
                d2 = df.parse(setDays.get(setDays.size() - 1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The minimum is today, not the first server day, so past days stay out of reach even
            // if the server returns them.
            Calendar min = Calendar.getInstance();
            min.add(Calendar.DATE, 0);

            Calendar max = Calendar.getInstance();
            max.setTime(d2);
            max.add(Calendar.DATE, 0);
            try {
                // Selecting today before the range is set; an OutOfDateRangeException is caught
                // and only logged.
                calendarView.setDate(min);
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
            calendarView.setMinimumDate(min);
            calendarView.setMaximumDate(max);

            List<Date> datesInRange = new ArrayList<>();

            Calendar calendar = new GregorianCalendar();

            calendar.setTime(d);


            // The day is split into integers, so leading zeros drop: month 05, day 03 of year Y
            // gives finaldate "Y-5-3".
            pYear = Integer.parseInt(Utils.convertDateToString(min.getTime(), "yyyy"));
            pMonth = Integer.parseInt(Utils.convertDateToString(min.getTime(), "MM"));
            pDay = Integer.parseInt(Utils.convertDateToString(min.getTime(), "dd"));
            finaldate = pYear+"-"+pMonth + "-" + pDay;

            txtdate.setText(Utils.convertDateStringToString(String.valueOf(pDay), "DD", "DD"));
            monthtext.setText(Utils.convertDateStringToString(String.valueOf(pMonth), "MM", "MMM"));

            // The time label resets to the current clock time until a slot is tapped.
            Calendar calendar2 = Calendar.getInstance();
            String newTime = Utils.convertDateToString(calendar2.getTime(), "hh:mm a");
            displaytime.setText("" + newTime);

            // before() excludes the last day: first day D and last day D+3 give D, D+1 and D+2.
            while (calendar.getTime().before(d2)) {
                Date result = calendar.getTime();
                datesInRange.add(result);
                calendar.add(Calendar.DATE, 1);
            }
            // Each day gets its own Calendar instance, so the entries in alldate do not share
            // state.
            for (int g = 0; g < datesInRange.size(); g++) {
                Calendar calendar11 = Calendar.getInstance();
                calendar11.setTime(datesInRange.get(g));
                calendar11.add(Calendar.DATE, 0);
                alldate.add(calendar11);
            }


            // Each click recomputes finaldate and the labels, then refills the slot list for the
            // clicked day.
            calendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    try {


                        Calendar clickedDayCalendar = eventDay.getCalendar();

                        Date dt = clickedDayCalendar.getTime();

                        pYear = Integer.parseInt(Utils.convertDateToString(dt, "yyyy"));
                        pMonth = Integer.parseInt(Utils.convertDateToString(dt, "MM"));
                        pDay = Integer.parseInt(Utils.convertDateToString(dt, "dd"));
                        formattedDay = String.valueOf(pDay);
                        formattedMonth = String.valueOf(pMonth);
                        // Same unpadded format as the default set above.
                        finaldate = pYear+"-"+formattedMonth + "-" + formattedDay;
                        txtdate.setText(Utils.convertDateStringToString(formattedDay, "DD", "DD"));
                        monthtext.setText(Utils.convertDateStringToString(formattedMonth, "MM", "MMM"));
                        Calendar calendar2 = Calendar.getInstance();
                        String newTime = Utils.convertDateToString(calendar2.getTime(), "hh:mm a");
                        displaytime.setText("" + newTime);
                        String date = new SimpleDateFormat("yyyy-MM-dd").format(dt.getTime());
                        // Rebuilt in place so the adapter and the tap callback keep referring to
                        // the same list.
                        timeSlotDatasets.clear();
                        if (dataset.containsKey(date))
                            timeSlotDatasets.addAll(dataset.get(date));
                        // Now is offered for today only.
                        if (date.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())))
                            getData();
                        // Clearing the slot forces the seeker to pick again for the new day before
                        // saving.
                        finaltime="";
                        // The list object passed here is the same one given to the adapter in
                        // setAdpter.
                        timesoltListAdapter.updateList(timeSlotDatasets);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("message", e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parts of the selected day; both the default-day setup and each day click overwrite them.
     */
    private int pYear = 0;
    private int pDay = 0;
    private int pMonth = 0;

    /**
     * Works on the field alldate itself, removing entries from it and returning that same list
     * object.
     */
    private List<Calendar> getDisabledDays() throws ParseException {
        List<Calendar> enabledDays = new ArrayList<>();
        Calendar enabledDay = Calendar.getInstance();
        for (String dateinString : setDays) {
            enabledDay.setTime(df.parse(dateinString));
            enabledDay.add(Calendar.DATE, 0);
            enabledDays.add(enabledDay);
        }
        for (int l = 0; l < alldate.size(); l++) {
            for (int k = 0; k < enabledDays.size(); k++) {
                if (enabledDays.get(k).equals(alldate.get(l))) {
                    alldate.remove(l);
                    break;
                }
            }
        }
        return alldate;
    }


    /**
     * A full-screen address dialog. Submit starts the slot block, which opens the payment screen.
     */
    public void confrimlocation() {
        // A new dialog is built on each save tap, so its listeners always capture the current
        // fields.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_conform_location);

        TextView submit = dialog.findViewById(R.id.txt_forgot_submit);
        ImageView currentlocation=dialog.findViewById(R.id.current_location);
        // The confirm_address view must be a UserEditText, or this cast fails.
        final EditText confirmaddress = (UserEditText) dialog.findViewById(R.id.confirm_address);

        // Outside touches cannot close the dialog, but the back key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);
        // Prefills the address passed in the "location" extra.
        confirmaddress.setText(getIntent().getStringExtra("location"));
        currentlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last known location; when none exists the callback receives null and
                // the address field is left as it was.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(SeekerScheduleAppoinmentNewActivity.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                                    Log.e(getClass().getSimpleName(), "---mLatLng.latitude---" + mLatLng.latitude);

                                    Log.e(getClass().getSimpleName(), "---mLatLng.longitude---" + mLatLng.longitude);

                                    // The field shows the text that CurrentLocation returns for
                                    // these coordinates.
                                    confirmaddress.setText(currentLocation.getAddress(mLatLng.latitude, mLatLng.longitude));
                                    location_lati = mLatLng.latitude;
                                    location_long = mLatLng.longitude;
                                }
                            }
                        });
            }
        });

        // Needs a non-blank address; the intent is built now but started only after the server
        // holds the slot.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String address = confirmaddress.getText().toString().trim();
                if (address.length() <= 0) {
                    Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Enter your address", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(SeekerScheduleAppoinmentNewActivity.this, SavedCardActivity.class);
                    intent.putExtra("service_category_id",getIntent().getStringExtra("service_category_id"));
                    intent.putExtra("service_id", getIntent().getStringExtra("service_id"));
                    intent.putExtra("provider_id", getIntent().getStringExtra("provider_id"));
                    intent.putExtra("repair", getIntent().getStringExtra("repair"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    intent.putExtra("location",address);
                    // For "Now" the date extra is formattedDate, which holds the clock time from
                    // the slot tap, not a day.
                    if (isNow){
                        intent.putExtra("time", finaltime);
                        intent.putExtra("date", formattedDate);
                    }
                    else {
                        intent.putExtra("time", finaltime);
                        intent.putExtra("date", finaldate);
                    }
                    // The payment screen opens once the server has held the slot.
                    new BlockTimeslot(intent).execute(address);
                    // The dialog closes at once; the response arrives later and decides whether
                    // the payment screen opens.
                    dialog.dismiss();

                }
            }
        });


        dialog.show();

    }


    // Reserves the chosen time slot on the server, then opens the given payment screen
    public class BlockTimeslot extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;
        /**
         * Intent built by the address dialog, started only on a 200 reply.
         */
        Intent payment;

        BlockTimeslot(Intent payment) {
            this.payment = payment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            // isNow, finaltime and the date fields are read on the worker thread when the task
            // runs, not when it was started. strings[0] is the address confirmed in the dialog.
            FormBody requestBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "update_timeslot_type")
                    .add("user_id", "" + Pref.getValue(SeekerScheduleAppoinmentNewActivity.this, Constants.PREF_USERID, ""))
                    .add("date", ""+(isNow ? formattedDate : finaldate))
                    .add("time_slot_id", ""+finaltime)
                    .add("provider_id", "" + getIntent().getStringExtra("provider_id"))
                    .add("service_category_id", "" + getIntent().getStringExtra("service_category_id"))
                    .add("type", "" + getIntent().getStringExtra("type"))
                    .add("services_id", "" + getIntent().getStringExtra("service_id"))
                    .add("message", "" + getIntent().getStringExtra("repair"))
                    .add("address", strings[0])
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();
            try {
                res = client.newCall(request).execute().body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty or failed response shows a network error and leaves the seeker on this
            // screen.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A slot the server did not hold is not paid for; its message is shown.
                    if (jsonObject.getString("status_code").equals("200")) {
                        // This activity is not finished, so going back from payment returns here
                        // with the same selections.
                        startActivity(payment);
                    } else {
                        Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(SeekerScheduleAppoinmentNewActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
