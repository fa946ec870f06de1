/*
 * Lists days, one row per CalendarDataset, each with its time slots. Binding writes the day's date
 * in readable form and then rebuilds the row's slot container. It adds one inflated line per
 * TimeSlotDataset, showing the slot's start and, when the start parses as a 12-hour time, an end
 * one hour later. The context given to the constructor must be an Activity, because binding casts
 * it to get its layout inflater.
 */
package com.app.constructflowapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.CalendarDataset;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleTimeAdapter extends RecyclerView.Adapter<ScheduleTimeAdapter.MyViewHolder> {

    Context context;
    String from = "";
    LinearLayout llsubservicedesc;
    ArrayList<CalendarDataset> calendarDatasets;
    DeleteServiceListner deleteService;
    UpdateBookingListner updateBookingListner;
    ArrayList<Integer> integers = new ArrayList<>();
    private int lastSelectedPosition = -1;

    public ScheduleTimeAdapter(Context context, ArrayList<CalendarDataset> calendarDatasets) {
        this.context = context;
        this.calendarDatasets = calendarDatasets;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_time, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // each row fills its own slot container
        LinearLayout llsubservicedesc = holder.llsubservicedesc;
        // A recycled holder still holds the slot lines of the day it showed before. Clearing first
        // stops lines from piling up across binds.
        llsubservicedesc.removeAllViews();

        // Utils converts the stored date from the yyyy-MM-dd pattern to MMM dd, yyyy.
        holder.time.setText(Utils.convertDateStringToString(calendarDatasets.get(position).getDate(), "yyyy-MM-dd", "MMM dd, yyyy"));
        List<TimeSlotDataset> timelist = calendarDatasets.get(position).getTimeSlotDatasetslist();

        // An empty slot list leaves the container empty, so the row shows only the date.
        for (int i = 0; i < timelist.size(); i++) {
            // The parent is passed so the line gets its layout params, but it is not attached yet.
            // addView at the end of the loop adds it.
            final View view = inflater.inflate(R.layout.raw_subservice_description, llsubservicedesc, false);
            final UserTextView txt_subservice_desc = (UserTextView) view.findViewById(R.id.txt_subservice_desc);

            // Slot times are parsed as 12-hour text such as "09:30 AM". The AM/PM marker is read
            // in English, the language of the slot data, whatever the device's locale.
            SimpleDateFormat readFormat2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date2 = null;
            try {
                // On a ParseException the stack trace is printed and date2 stays null.
                date2 = readFormat2.parse(timelist.get(i).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A time in any other form has no end to compute, so it is shown as it is.
            if (date2 == null) {
                txt_subservice_desc.setText(timelist.get(i).getTime());
            } else {
                Calendar calendarend = Calendar.getInstance();
                calendarend.setTime(date2);
                // Example: "11:30 AM" parses to 11:30, and adding one hour gives 12:30, so the
                // line reads "11:30 AM to 12:30 PM". A start of "11:30 PM" wraps to "12:30 AM".
                calendarend.add(Calendar.HOUR, 1);
                // Utils formats the end with the same 12-hour pattern as the parsed start.
                String cc = Utils.convertDateToString(calendarend.getTime(), "hh:mm a");

                txt_subservice_desc.setText(timelist.get(i).getTime() + " to " + cc);
            }
            llsubservicedesc.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return calendarDatasets.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private UserTextView time;
        private LinearLayout llsubservicedesc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast on the next line needs the layout's time view to be a UserTextView.
            llsubservicedesc = (LinearLayout) itemView.findViewById(R.id.ll_subservice_desc);

            time = (UserTextView) itemView.findViewById(R.id.time);
        }
    }


}
