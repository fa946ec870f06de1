/*
 * Lets a provider choose the dates and time slots they are available, then send them to the
 * server. On start, BookingList loads the provider's saved dates and their slot strings into
 * calendarDatasets, then starts TimeSlotListing, which loads the full slot list into temp and
 * timeSlotDatasets and builds the slot grid. Tapping a day sets finaldate, adds a calendarDatasets
 * entry for it if none exists, and rebuilds the grid. The grid's callback writes the chosen slot
 * ids back into that day's entry. The save button turns each entry that has slots into a JSON
 * string and shows it in a confirmation dialog, whose submit posts it with ProviderCalendar_async;
 * that task closes the screen on a 200 status.
 */
package com.app.constructflowapp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ProviderTimesoltAdapter;
import com.app.constructflowapp.adapter.ScheduleTimeAdapter;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.listner.Timeslotlistner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the day clicks, the grid callback and the three network tasks; the
 * tasks read and write it only from onPostExecute, which runs on the main thread.
 */
public class ProviderCalendarActivity extends AppCompatActivity {

    /**
     * Confirmation dialog; each save click builds a new one and replaces this reference.
     */
    private Dialog dialog;
    RecyclerView timeslotlisting;
    ProviderTimesoltAdapter timesoltListAdapter;
    ImageView backcalender;
    CalendarView calendarView;
    RelativeLayout saveLayout;
    ArrayList<String> selectedtime = new ArrayList<>();
    /**
     * One entry per date: the server's saved dates on load, plus one for each tapped date not
     * already present. An entry's time is a comma-separated string of slot ids, and an entry with
     * an empty time is left out of the save JSON and is not marked on the calendar.
     */
    ArrayList<CalendarDataset> calendarDatasets = new ArrayList<>();

    HashSet<String> newcale = new HashSet<>();

    /**
     * Slots the grid shows. TimeSlotListing fills it with copies of temp, and each day tap refills
     * it with temp's own objects.
     */
    ArrayList<TimeSlotDataset> timeSlotDatasets = new ArrayList<>();
    /**
     * Master slot list from get_timeslot, cleared whenever a get_timeslot response is parsed.
     */
    ArrayList<TimeSlotDataset> temp = new ArrayList<>();

    /**
     * Date the grid is working on, as yyyy-MM-dd. It comes from the first loaded entry or from the
     * tapped day, and it is passed to the adapter, whose callback uses it to find the entry to
     * update.
     */
    String finaldate = "";

    HashSet<String> hashSet = new HashSet<>();

    String formattedMonth;
    String formattedDay;
    int index;
    ScheduleTimeAdapter scheduleTimeAdapter;
    List<EventDay> events = new ArrayList<>();
    /**
     * Calendars handed to setSelectedDates. They are cleared only when the booking list loads, and
     * each setSelectedDateToCalendar call appends to them.
     */
    List<Calendar> eventDates = new ArrayList<>();
    /**
     * Loaded dates from today onward, filled in BookingList.
     */
    LinkedHashSet<CalendarDay> setDays = new LinkedHashSet<>();
    String finaltime = "";
    /**
     * Slot id string for the day in finaldate. It is passed to the adapter so saved picks show,
     * and the grid callback overwrites it with the latest choice.
     */
    String finalTime = "";
    /**
     * Scratch date that the parsing loops write into and then read back.
     */
    Date d = null, d2 = null, d3 = null;
    /**
     * Parses the server's yyyy-MM-dd dates. It is used only from main-thread code, so the shared
     * SimpleDateFormat instance is never touched by two threads.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_calendar);
        saveLayout = findViewById(R.id.save_layout);
        timeslotlisting = findViewById(R.id.timeslotListing);
        backcalender = findViewById(R.id.back_calender);
        calendarView = findViewById(R.id.calendarView);

        backcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the load chain: BookingList's result starts TimeSlotListing, and
        // TimeSlotListing's result builds the first grid.
        new BookingList().execute();


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collections.sort(selectedtime);
                // Orders by clock time. Each value is parsed as hh:mm a, so 09:30 AM sorts before
                // 01:15 PM. If either side fails to parse, the comparator falls back to plain
                // string order.
                Collections.sort(selectedtime, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        try {
                            return format.parse(o1).compareTo(format.parse(o2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return o1.compareTo(o2);
                    }
                });
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    // Builds {"data":[{"date":...,"time":[...]}]}. For example, an entry whose
                    // time is "4,7" becomes {"date":<its date>,"time":["4","7"]}. Entries with an
                    // empty time are skipped, so days that were opened but left without slots are
                    // not sent.
                    for (int i = 0; i < calendarDatasets.size(); i++) {
                        if (!TextUtils.isEmpty(calendarDatasets.get(i).getTime())) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("date", calendarDatasets.get(i).getDate());
                            JSONArray jsonArray1 = new JSONArray();
                            String[] times = calendarDatasets.get(i).getTime().split(",");
                            for (int j = 0; j < times.length; j++) {
                                jsonArray1.put(times[j]);
                            }
                            jsonObject1.put("time", jsonArray1);
                            jsonArray.put(jsonObject1);
                        }
                    }
                    jsonObject.put("data", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String data = jsonObject.toString();

                // Nothing is posted yet; only the dialog's submit button sends this string.
                dialogShowTime(data);
            }

        });


        // Today's date, left unchanged by the zero-day add, is used both as the month shown and as
        // the earliest selectable date.
        Calendar min = Calendar.getInstance();
        min.setTime(min.getTime());
        min.add(Calendar.DATE, 0);
        try {
            // setDate throws OutOfDateRangeException for a date outside the view's range; here the
            // exception is only logged.
            calendarView.setDate(min);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        calendarView.setMinimumDate(min);


        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                Date date = eventDay.getCalendar().getTime();


                // Year, month and day are formatted to text through Utils and parsed back to ints.
                // The month comes from the MM pattern, so it is 1-based.
                pYear = Integer.parseInt(Utils.convertDateToString(date, "yyyy"));
                pMonth = Integer.parseInt(Utils.convertDateToString(date, "MM"));
                pDay = Integer.parseInt(Utils.convertDateToString(date, "dd"));


                formattedDay = String.valueOf(pDay);
                formattedMonth = String.valueOf(pMonth);
                // Pads to two digits so finaldate matches the server's yyyy-MM-dd strings; for
                // example, month 3 and day 7 become 03 and 07.
                if (pDay < 10) {
                    formattedDay = "0" + pDay;
                }
                if (pMonth < 10) {
                    formattedMonth = "0" + pMonth;
                }


                // Cleared first, so a day with no stored entry, or with an empty time, opens with
                // no slots picked.
                finalTime = "";
                finaldate = pYear + "-" + formattedMonth + "-" + formattedDay;
                boolean isdate = false;
                // Resets the grid's list to the master slots. These are temp's own objects, not
                // copies as in TimeSlotListing.
                timeSlotDatasets.clear();
                timeSlotDatasets.addAll(temp);
                // Finds the day by a case-insensitive match on the date string; the first match
                // wins.
                for (int i = 0; i < calendarDatasets.size(); i++) {
                    if (calendarDatasets.get(i).getDate().equalsIgnoreCase(finaldate)) {

                        if (!TextUtils.isEmpty(calendarDatasets.get(i).getTime())) {
                            finalTime = calendarDatasets.get(i).getTime();
                        }
                        isdate = true;
                        break;
                    }

                }
                // Register the picked day so its time slots can be stored
                if (!isdate) {
                    CalendarDataset calendarDataset = new CalendarDataset();
                    calendarDataset.setDate(finaldate);
                    calendarDataset.setTime(finalTime);
                    calendarDatasets.add(calendarDataset);
                }

                // Rebuilt on every tap so the adapter receives the new finaldate and finalTime.
                setAdapter();
            }
        });

    }

    /**
     * Marks dates that have slots on the calendar, then replaces the grid adapter with one built
     * for finaldate and finalTime. The adapter reports picks through timedata as a comma-separated
     * id string plus the date. That callback keeps finalTime current and stores both the string
     * and the matching slot objects on the entry for that date.
     */
    public void setAdapter() {
        setSelectedDateToCalendar();
        timesoltListAdapter = new ProviderTimesoltAdapter(ProviderCalendarActivity.this, timeSlotDatasets, finaldate, finalTime, new Timeslotlistner() {
            @Override
            public void timedata(String time, String date) {
                finalTime = time;
                ArrayList<TimeSlotDataset> timeSlotDatasetslist = new ArrayList<>();
                // An empty string leaves the matching list empty. Clearing all picks therefore
                // stores an empty time, and the date drops out of the save JSON.
                if (!TextUtils.isEmpty(time)) {
                    for (int i = 0; i < timeSlotDatasets.size(); i++) {
                        // Keeps slots whose id appears among the comma-separated values, in grid
                        // order; for example, "5,2" keeps the slots with ids 2 and 5 in the order
                        // the grid lists them.
                        if (Arrays.asList(time.split(",")).contains(timeSlotDatasets.get(i).getId())) {
                            timeSlotDatasetslist.add(timeSlotDatasets.get(i));
                        }
                    }
                }
                for (int j = 0; j < calendarDatasets.size(); j++) {
                    // Uses an exact date match, unlike the case-insensitive lookup on tap. If no
                    // entry matches, as when finaldate is still empty, only finalTime changes.
                    if (calendarDatasets.get(j).getDate().equals(date)) {
                        calendarDatasets.get(j).setTime(time);
                        calendarDatasets.get(j).setTimeSlotDatasetslist(timeSlotDatasetslist);
                        break;
                    }
                }
            }
        });

        // Two-column grid of slots.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ProviderCalendarActivity.this, 2);

        timeslotlisting.setLayoutManager(layoutManager);
        timeslotlisting.setItemAnimator(new DefaultItemAnimator());
        timeslotlisting.setAdapter(timesoltListAdapter);

    }


    /**
     * Adds one Calendar for each entry with a non-empty time to eventDates, then passes the whole
     * list to the calendar view as its selected dates. eventDates is not cleared here.
     */
    private void setSelectedDateToCalendar() {
        for (int i = 0; i < calendarDatasets.size(); i++) {

            if (!TextUtils.isEmpty(calendarDatasets.get(i).getTime())) {

                Calendar calendar = Calendar.getInstance();

                try {
                    // Entry dates are expected in yyyy-MM-dd, the form produced by both the server
                    // and the day-click code.
                    d = df.parse(calendarDatasets.get(i).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                calendar.setTime(d);
                calendar.add(Calendar.DATE, 0);
                eventDates.add(calendar);
            }
        }
        calendarView.setSelectedDates(eventDates);

    }

    private int pYear = 0;
    private int pMonth = 0;
    private int pDay = 0;


    /**
     * Shows a full-screen confirmation dialog listing calendarDatasets through
     * ScheduleTimeAdapter. The data argument is the JSON built by the save click, and it is posted
     * only when submit is tapped. Back dismisses the dialog, but a touch outside does not.
     */
    public void dialogShowTime(final String data) {

        dialog = new Dialog(ProviderCalendarActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_display_date);
        final UserTextView submit = dialog.findViewById(R.id.sumbit_text);

        RecyclerView time_data = dialog.findViewById(R.id.time_data);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.tranparentwhite);

        // The adapter gets the live calendarDatasets list rather than the JSON string.
        scheduleTimeAdapter = new ScheduleTimeAdapter(this, calendarDatasets);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        time_data.setLayoutManager(layoutManager1);
        time_data.setItemAnimator(new DefaultItemAnimator());
        time_data.setAdapter(scheduleTimeAdapter);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new post of the same string.
                new ProviderCalendar_async().execute(data);
            }
        });

        dialog.show();
    }

    /**
     * Loads the provider's saved dates. It posts get_calendar with the stored user id and the
     * device's time zone ID, then parses provider_available_date into calendarDatasets and the
     * calendar markers.
     */
    public class BookingList extends AsyncTask<Void, Void, Void> {
        String res;

        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Loading dialog from Utils, dismissed at the start of onPostExecute.
            mDialog = Utils.createDialog(ProviderCalendarActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Any exception during the call leaves res null, and onPostExecute reports that as a
            // network error.
            OkHttpClient client = new OkHttpClient();

            FormBody body = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "get_calendar")
                    .add("user_id", "" + Pref.getValue(ProviderCalendarActivity.this, Constants.PREF_USERID, ""))
                    .add("timezone", "" + TimeZone.getDefault().getID())
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(body)
                    .build();

            try {

                Response response = client.newCall(request).execute();
                Log.e("TAG", "Request :- ");
                Log.e("TAG", "Params  :- " + body.toString());
                res = response.body().string();
                Log.e("TAG", "Response  :- " + res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            // Cleared here; TimeSlotListing later copies it into finalCalender.
            hashSet.clear();
            if (res != null && !res.equals("")) {
                // Started before this response is parsed. Its onPostExecute is delivered later on
                // the main thread, after this method returns, so finaldate and finalTime set below
                // are already in place when TimeSlotListing builds the first grid.
                new TimeSlotListing().execute();
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    // getString throws if status_code is missing; the catch below only logs that.
                    String status_code = jsonObject.getString("status_code");
                    if (status_code.equals("200")) {
                        JSONArray timeslot_data = jsonObject.optJSONArray("provider_available_date");

                        // A missing array keeps the earlier lists, while a present one, even if
                        // empty, replaces them.
                        if (timeslot_data != null) {

                            calendarDatasets.clear();
                            events.clear();
                            eventDates.clear();
                            if (timeslot_data != null && !timeslot_data.equals("")) {

                                for (int i = 0; i < timeslot_data.length(); i++) {

                                    CalendarDataset calendarDataset = new CalendarDataset();


                                    JSONObject jsonObject1 = timeslot_data.optJSONObject(i);
                                    if (jsonObject1 != null && !jsonObject1.equals("")) {

                                        calendarDataset.setUser_id(jsonObject1.optString("user_id"));
                                        calendarDataset.setDate(jsonObject1.optString("date"));
                                        // times holds the date's saved slots as a comma-separated
                                        // string, which the grid callback later matches against
                                        // slot ids.
                                        calendarDataset.setTime(jsonObject1.optString("times"));
                                        newcale.add(jsonObject1.optString("date"));

                                        Calendar calendar = Calendar.getInstance();

                                        try {
                                            d = df.parse(jsonObject1.optString("date"));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // The zero-day add leaves the parsed date as it is; the
                                        // Calendar feeds both eventDates and events.
                                        calendar.setTime(d);
                                        calendar.add(Calendar.DATE, 0);
                                        eventDates.add(calendar);
                                        events.add(new EventDay(calendar, R.drawable.ic_plusone_medium_off_client));

                                        // Optional slot objects per date, each created unselected.
                                        JSONArray timeSlot = jsonObject1.optJSONArray("timeSlot");
                                        if (timeSlot != null && !timeSlot.equals("") && timeSlot.length() > 0) {
                                            ArrayList<TimeSlotDataset> timeSlotDatasetslist = new ArrayList<>();
                                            for (int j = 0; j < timeSlot.length(); j++) {
                                                JSONObject jsonObject2 = timeSlot.optJSONObject(j);
                                                if (jsonObject2 != null && !jsonObject2.equals("")) {
                                                    TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                                    timeSlotDataset.setId(jsonObject2.optString("id"));
                                                    timeSlotDataset.setTime(jsonObject2.optString("time"));
                                                    timeSlotDataset.setStatus(jsonObject2.optString("status"));
                                                    timeSlotDataset.setCreated_at(jsonObject2.optString("created_at"));

                                                    timeSlotDataset.setSelected(false);
                                                    timeSlotDataset.setIs_book(jsonObject2.optString("is_book"));
                                                    timeSlotDataset.setUpdated_at(jsonObject2.optString("updated_at"));
                                                    timeSlotDatasetslist.add(timeSlotDataset);
                                                }
                                            }
                                            calendarDataset.setTimeSlotDatasetslist(timeSlotDatasetslist);

                                        }
                                    }
                                    calendarDatasets.add(calendarDataset);

                                }
                            }
                            setSelectedDateToCalendar();
                        }


                        // Collects dates from today onward into setDays. CalendarDay works at day
                        // level, so a date equal to today is kept.
                        for (int i = 0; i < calendarDatasets.size(); i++) {
                            if (i < calendarDatasets.size()) {
                                Date d = Utils.convertStringToDate(calendarDatasets.get(i).getDate(), "yyyy-MM-dd");
                                if (!CalendarDay.from(d).isBefore(CalendarDay.from(new Date()))) {
                                    setDays.add(CalendarDay.from(d));

                                }
                            }

                        }

                        // The first date in server order becomes the day the first slot grid is
                        // built for, with its saved slots picked. If the server sends no dates,
                        // finaldate stays "" and the grid's callbacks match no entry in
                        // calendarDatasets.
                        if (!calendarDatasets.isEmpty()) {
                            finaldate = calendarDatasets.get(0).getDate();
                            finalTime = calendarDatasets.get(0).getTime();
                        }


                    } else {
                        // Any status other than 200 shows the server's message and leaves the
                        // lists as they were.
                        String message = jsonObject.optString("message");
                        Toast.makeText(ProviderCalendarActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // Reached when the call threw or the body was empty.
                Toast.makeText(ProviderCalendarActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the save JSON as the date field of a provider_available_date request, together with
     * the user id and time zone. On a 200 status it shows Success and closes the screen; on any
     * other status it shows the server's message and the screen stays open.
     */
    public class ProviderCalendar_async extends AsyncTask<String, Void, Void> {
        String res;
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This loading dialog appears over the confirmation dialog while the post runs.
            mDialog = Utils.createDialog(ProviderCalendarActivity.this);


        }

        @Override
        protected Void doInBackground(String... date) {

            OkHttpClient client = new OkHttpClient();

            FormBody body = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "provider_available_date")
                    .add("user_id", "" + Pref.getValue(ProviderCalendarActivity.this, Constants.PREF_USERID, ""))
                    .add("date", "" + date[0])
                    .add("timezone", "" + TimeZone.getDefault().getID())
                    .build();


            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(body)
                    .build();

            try {

                Response response = client.newCall(request).execute();
                Log.e("TAG", "Request :- ");
                Log.e("TAG", "Params  :- " + body.toString());
                res = response.body().string();
                Log.e("TAG", "Response  :- " + res);

            } catch (Exception e) {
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
                    JSONObject jsonObject = new JSONObject(res);

                    String status_code = jsonObject.getString("status_code");
                    if (status_code.equals("200")) {

                        JSONArray timeslot_data = jsonObject.optJSONArray("provider_available_date");

                        Toast.makeText(ProviderCalendarActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        // A 200 reply without the array also shows Error, but the screen still
                        // closes below.
                        if (timeslot_data == null || timeslot_data.toString().equals("")) {
                            Toast.makeText(ProviderCalendarActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                        finish();

                    } else {
                        String message = jsonObject.optString("message");
                        Toast.makeText(ProviderCalendarActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(ProviderCalendarActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads every slot offered, using get_timeslot under the user action, keeps them in temp and
     * builds the grid for finaldate.
     */
    public class TimeSlotListing extends AsyncTask<String, Void, Void> {
        String res;

        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(ProviderCalendarActivity.this);
        }

        @Override
        protected Void doInBackground(String... str) {

            OkHttpClient client = new OkHttpClient();

            FormBody body = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "get_timeslot")
                    .add("user_id", "" + Pref.getValue(ProviderCalendarActivity.this, Constants.PREF_USERID, ""))
                    .build();

            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(body)
                    .build();

            try {

                Response response = client.newCall(request).execute();
                Log.e("TAG", "Request :- ");
                Log.e("TAG", "Params  :- " + body.toString());
                res = response.body().string();
                Log.e("TAG", "Response  :- " + res);

            } catch (Exception e) {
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
                    JSONObject jsonObject = new JSONObject(res);
                    // Cleared before the status check, so a non-200 reply leaves temp empty and
                    // later day taps show no slots.
                    temp.clear();
                    String status_code = jsonObject.getString("status_code");
                    final ArrayList<String> finalCalender = new ArrayList<>(hashSet);
                    if (status_code.equals("200")) {

                        JSONArray timeslot_data = jsonObject.optJSONArray("timeslot_data");
                        if (timeslot_data != null && !timeslot_data.toString().equals("")) {
                            for (int i = 0; i < timeslot_data.length(); i++) {
                                JSONObject jsonObject1 = timeslot_data.optJSONObject(i);
                                if (jsonObject1 != null && !jsonObject1.toString().equals("")) {
                                    TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                    timeSlotDataset.setId(jsonObject1.optString("id"));
                                    timeSlotDataset.setTime(jsonObject1.optString("time"));
                                    timeSlotDataset.setStatus(jsonObject1.optString("status"));
                                    timeSlotDataset.setCreated_at(jsonObject1.optString("created_at"));
                                    timeSlotDataset.setUpdated_at(jsonObject1.optString("updated_at"));
                                    timeSlotDataset.setIs_book(jsonObject1.optString("is_book"));
                                    temp.add(timeSlotDataset);
                                }
                            }
                            // Copies each slot into timeSlotDatasets as a new object, so the
                            // grid's items are separate from temp's. The list is appended to
                            // without being cleared first.
                            for (int i = 0; i < temp.size(); i++) {
                                TimeSlotDataset timeSlotDataset = new TimeSlotDataset();
                                timeSlotDataset.setId(temp.get(i).getId());
                                timeSlotDataset.setTime(temp.get(i).getTime());
                                timeSlotDataset.setStatus(temp.get(i).getStatus());
                                timeSlotDataset.setCreated_at(temp.get(i).getCreated_at());
                                timeSlotDataset.setUpdated_at(temp.get(i).getUpdated_at());
                                timeSlotDataset.setSelected(temp.get(i).getSelected());
                                timeSlotDataset.setIs_book(temp.get(i).getIs_book());
                                timeSlotDatasets.add(timeSlotDataset);
                            }
                            // First grid build, for the first loaded date, or for an empty date if
                            // none were loaded.
                            setAdapter();


                        } else {
                            // A 200 reply without timeslot_data builds no grid.
                            Toast.makeText(ProviderCalendarActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String message = jsonObject.optString("message");
                        Toast.makeText(ProviderCalendarActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(ProviderCalendarActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
