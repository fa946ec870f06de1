/*
 * Lets a seeker pick a day and a time window for an appointment, then posts the booking to the
 * server. onCreate attaches the click handlers, reads the booking details from the intent, and
 * seeds today's date with a window from now to one hour later. Day taps and time picks then
 * overwrite the shared fields pYear, pMonth, pDay, finaldate, startTime, endTime and the
 * hour/minute pairs. ScheduleAppoinment sends finaldate, the two time labels and the intent
 * details in one form POST. On a 200 status with data, it opens the seeker home screen at its
 * appointment list.
 */
package com.app.constructflowapp.activity.seeker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.databinding.ActivitySeekerCalenderBinding;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeekerCalenderActivity extends AppCompatActivity {
    ActivitySeekerCalenderBinding binding;
    /**
     * Booking details from the launching intent; each stays empty when its extra is absent. type
     * chooses between the service form and the repair form in ScheduleAppoinment.
     */
    String location = "", categoryId = "", serviceID = "", type = "", repairMsg = "";
    /**
     * The 24-hour hour and minute of the current start and end of the window; an end pick is
     * validated against startHour and startMin.
     */
    int startHour, startMin, endHour, endMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SeekerCalenderActivity.this, R.layout.activity_seeker_calender);
        // init only attaches listeners, so it can run before the fields they read at click time
        // are filled. setCalender still runs before any time pick can happen, which matters
        // because the picker reads pYear, pMonth and pDay.
        init();
        readExtra();
        setCalender();
    }

    private void readExtra() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(Constants.ARG_CATEGORY_ID))
                categoryId = getIntent().getStringExtra(Constants.ARG_CATEGORY_ID);
            if (getIntent().hasExtra(Constants.ARG_LOCATION))
                location = getIntent().getStringExtra(Constants.ARG_LOCATION);
            if (getIntent().hasExtra(Constants.ARG_SERVICE_ID))
                serviceID = getIntent().getStringExtra(Constants.ARG_SERVICE_ID);
            if (getIntent().hasExtra(Constants.ARG_SERVICE_TYPE))
                type = getIntent().getStringExtra(Constants.ARG_SERVICE_TYPE);
            if (getIntent().hasExtra(Constants.ARG_REPAIR_MSG))
                repairMsg = getIntent().getStringExtra(Constants.ARG_REPAIR_MSG);
        }
    }

    private void init() {
        binding.txtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(1);
            }
        });
        binding.txtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(2);
            }
        });
        binding.rlScheduleAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ScheduleAppoinment().execute();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * type here is the int parameter, 1 for the start and 2 for the end, and it hides the String
     * field of the same name. The dialog opens at the current time in 12-hour mode (the false
     * flag), and the pick is validated when it is set.
     */
    private void showTimePicker(int type) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.TimePickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Both calendars start as now. selectedCal then takes the day chosen in the calendar
                // view and the picked hour and minute, keeping the current seconds.
                Calendar cal = Calendar.getInstance();
                Calendar selectedCal = Calendar.getInstance();
                // pMonth is 1-based because it comes from the "MM" format, while Calendar months
                // start at 0, hence the minus one: a March pick stores pMonth 3 and sets month 2.
                selectedCal.set(pYear, pMonth - 1, pDay);
                selectedCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectedCal.set(Calendar.MINUTE, selectedMinute);
                String amPm = "", startTime_ = "", endTime_ = "";
                if (selectedCal.get(Calendar.AM_PM) == Calendar.AM) {
                    amPm = "am";
                } else if (selectedCal.get(Calendar.AM_PM) == Calendar.PM) {
                    amPm = "pm";
                }
                // Calendar.HOUR gives 0 for both noon and midnight, which the 12-hour text shows
                // as 12.
                if (selectedCal.get(Calendar.HOUR) == 0) {
                    startTime_ = "12";
                } else {
                    startTime_ = "" + selectedCal.get(Calendar.HOUR);
                }
                if (type == 1) {
                    // A start earlier than this moment on the chosen day is rejected; on any later
                    // day every time passes.
                    if (selectedCal.getTimeInMillis() < cal.getTimeInMillis()) {
                        showMsg("Please select valid time");
                    } else {
                        startHour = selectedHour;
                        startMin = selectedMinute;
                        startTime = startTime_ + ":" + selectedCal.get(Calendar.MINUTE) + " " + amPm;
                        startTime = Utils.convertDateToString(selectedCal.getTime(), "hh:mm a");
                        binding.txtStartTime.setText(startTime);
                        // Picking a start also moves the end to one hour later, so 14:30 gives
                        // 15:30. A start of 23:30 rolls selectedCal over to 00:30 of the next day,
                        // so endHour becomes 0 and the label reads 12:30 AM.
                        selectedCal.add(Calendar.HOUR_OF_DAY, 1);
                        if (selectedCal.get(Calendar.HOUR) == 0) {
                            endTime_ = "12";
                        } else {
                            endTime_ = "" + selectedCal.get(Calendar.HOUR);
                        }
                        endHour = selectedCal.get(Calendar.HOUR_OF_DAY);
                        endMin = selectedCal.get(Calendar.MINUTE);
                        endTime = endTime_ + ":" + selectedCal.get(Calendar.MINUTE) + " " + amPm;
                        endTime = Utils.convertDateToString(selectedCal.getTime(), "hh:mm a");
                        binding.txtEndTime.setText(endTime);
                    }
                } else {
                    // startHour and startMin hold the shown start: the default set by setCalender or
                    // an accepted start pick. The end is checked against it on the chosen day.
                    cal.set(pYear, pMonth - 1, pDay);
                    cal.set(Calendar.HOUR_OF_DAY, startHour);
                    cal.set(Calendar.MINUTE, startMin);
                    // The end must be strictly later, so an end equal to the start is rejected as
                    // well.
                    if (selectedCal.getTimeInMillis() <= cal.getTimeInMillis()) {
                        showMsg("Please select valid time");
                    } else {
                        endHour = selectedHour;
                        endMin = selectedMinute;
                        endTime = startTime_ + ":" + selectedCal.get(Calendar.MINUTE) + " " + amPm;
                        endTime = Utils.convertDateToString(selectedCal.getTime(), "hh:mm a");
                        binding.txtEndTime.setText(endTime);
                    }
                }
                // This runs after either branch, even after a rejected pick, in which case the
                // summary repeats the unchanged labels.
                binding.time.setText("" + startTime + " to " + endTime);
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    void showMsg(String msg) {
        Toast.makeText(SeekerCalenderActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private int pYear = 0;
    private int pDay = 0;
    private int pMonth = 0;
    String finaldate = "", startTime = "", endTime = "";

    private void setCalender() {
        try {
            Calendar cal = Calendar.getInstance();
            // Year, month and day are parsed back as numbers from formatted strings, so pMonth
            // runs from 1 to 12. finaldate joins them without zero padding: month 3 and day 5 give
            // year-3-5.
            pYear = Integer.parseInt(Utils.convertDateToString(cal.getTime(), "yyyy"));
            pMonth = Integer.parseInt(Utils.convertDateToString(cal.getTime(), "MM"));
            pDay = Integer.parseInt(Utils.convertDateToString(cal.getTime(), "dd"));
            finaldate = pYear + "-" + pMonth + "-" + pDay;
            binding.txtDate.setText(Utils.convertDateStringToString(String.valueOf(pDay), "DD", "DD"));
            binding.monthText.setText(Utils.convertDateStringToString(String.valueOf(pMonth), "MM", "MMM"));


            // The default window runs from now to one hour later. startHour and startMin are
            // seeded here so that an end pick made before any start pick is still checked.
            startTime = Utils.convertDateToString(cal.getTime(), "hh:mm a");
            startHour = cal.get(Calendar.HOUR_OF_DAY);
            startMin = cal.get(Calendar.MINUTE);
            cal.add(Calendar.HOUR_OF_DAY, 1);
            endTime = Utils.convertDateToString(cal.getTime(), "hh:mm a");
            binding.txtStartTime.setText(startTime);
            binding.txtEndTime.setText(endTime);
            binding.time.setText("" + startTime + " to " + endTime);

            // Here cal is now plus one hour. Minus one day gives a time of yesterday, or of today
            // when that added hour crossed midnight. The calendar greys out the days before it but
            // still reports taps on them, so the listener below skips any day before today.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            binding.calendarView.setMinimumDate(cal);
            binding.calendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    try {

                        Calendar eventCal = eventDay.getCalendar();
                        Date date = eventCal.getTime();
                        // A day before today is not taken.
                        if (Utils.convertDateToString(date, "yyyyMMdd").compareTo(Utils.convertDateToString(new Date(), "yyyyMMdd")) < 0) {
                            return;
                        }
                        // Fixed-width yyyyMMdd digit strings order like the dates they encode,
                        // which is why the string comparison above works. Only the day changes
                        // here; the chosen times are kept and are checked against the new day only
                        // at the next time pick.
                        pYear = Integer.parseInt(Utils.convertDateToString(date, "yyyy"));
                        pMonth = Integer.parseInt(Utils.convertDateToString(date, "MM"));
                        pDay = Integer.parseInt(Utils.convertDateToString(date, "dd"));
                        String days = "" + pDay;
                        String month = "" + pMonth;
                        finaldate = pYear + "-" + month + "-" + days;
                        binding.txtDate.setText(Utils.convertDateStringToString(days, "DD", "DD"));
                        binding.monthText.setText(Utils.convertDateStringToString(month, "MM", "MMM"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("message", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while seeding leaves the fields at their initial values: zero date parts
            // and empty strings.
            e.printStackTrace();
        }

    }


    /**
     * Runs the booking request off the main thread. res stays null when the call throws, and
     * onPostExecute treats a null or empty res as a network error.
     */
    public class ScheduleAppoinment extends AsyncTask<String, Void, Void> {
        String res;
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(SeekerCalenderActivity.this);

        }

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            Request request;
            FormBody requestBody;
            // Any type other than Constants.TYPE_SERVICE, including the empty default, is sent as
            // a repair, carrying the repair message instead of a service id.
            if (type.equals(Constants.TYPE_SERVICE)) {
                requestBody = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "customer_schedule_appointment")
                        .add("user_id", "" + Pref.getValue(SeekerCalenderActivity.this, Constants.PREF_USERID, ""))
                        .add("date", "" + finaldate)
                        .add("type", "" + Constants.TYPE_SERVICE)
                        .add("services_id", "" + serviceID)
                        .add("service_category_id", "" + categoryId)
                        .add("from_time", "" + binding.txtStartTime.getText().toString())
                        .add("to_time", "" + binding.txtEndTime.getText().toString())
                        .add("address", "" + location)
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("action", "seeker")
                        .add("passing_value", "customer_schedule_appointment")
                        .add("user_id", "" + Pref.getValue(SeekerCalenderActivity.this, Constants.PREF_USERID, ""))
                        .add("date", "" + finaldate)
                        .add("type", "" + Constants.TYPE_REPAIR)
                        .add("message", "" + repairMsg)
                        .add("service_category_id", "" + categoryId)
                        .add("from_time", "" + binding.txtStartTime.getText().toString())
                        .add("to_time", "" + binding.txtEndTime.getText().toString())
                        .add("address", "" + location)
                        .build();
            }
            // Both forms go to the one Constants.SERVER_URL endpoint, and the passing_value field
            // names the server action.
            request = new Request.Builder().url(Constants.SERVER_URL).post(requestBody).build();

            try {
                Response response = client.newCall(request).execute();
                // res is set only when the call completes; an exception leaves it null.
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen being left shows nothing more; its dialog goes with its window.
            if (isFinishing() || isDestroyed()) return;
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject mainObj = new JSONObject(res);
                    // status_code is read as a string and compared with "200". A missing key
                    // throws JSONException, which is caught below, and then no message is shown.
                    String status_code = mainObj.getString("status_code");
                    if (status_code.equals("200")) {
                        JSONArray dataArr = mainObj.optJSONArray("data");
                        if (!(dataArr == null || dataArr.toString().equals(""))) {
                            // Each entry of data shows its success_msg and starts the home screen
                            // with redirect set to Myappointment. An empty or missing array leaves
                            // this screen open with no message.
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject obj = dataArr.optJSONObject(i);
                                Toast.makeText(SeekerCalenderActivity.this, "" + obj.optString("success_msg"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SeekerCalenderActivity.this, ServiceSeekerHomeActivity.class);
                                intent.putExtra("redirect", "Myappointment");
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        Toast.makeText(SeekerCalenderActivity.this, "" + mainObj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SeekerCalenderActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
