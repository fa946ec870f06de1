package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.listner.Timeslotlistner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The time slots of one date, any number of them picked. The picks start from the comma-separated
 * slot ids given, and each tap reports the new comma-separated ids with the date to the listener.
 */
public class ProviderTimesoltAdapter extends RecyclerView.Adapter<ProviderTimesoltAdapter.ItemViewHolder> {
    Context context;
    ArrayList<TimeSlotDataset> timeslot;
    String date;
    Timeslotlistner timeslotlistner;

    public ProviderTimesoltAdapter(Context context, ArrayList<TimeSlotDataset> timeslot, String date, String selectedTime, Timeslotlistner timeslotlistner) {
        this.context = context;
        this.timeslot = timeslot;
        this.date = date;
        this.timeslotlistner = timeslotlistner;
        // Every slot's pick is set from selectedTime, so a pick left on a shared slot object by
        // another date does not carry over.
        List<String> selectedIds = Arrays.asList(selectedTime.split(","));
        for (int i = 0; i < timeslot.size(); i++) {
            timeslot.get(i).setSelected(selectedIds.contains(timeslot.get(i).getId()));
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeslot, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A slot of "09:30 AM" shows as "09:30 AM to 10:30 AM". The marker is read in English, the
        // language of the slot data.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date d = null;
        try {
            d = simpleDateFormat.parse(timeslot.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.HOUR, 1);
        String newTime = Utils.convertDateToString(calendar.getTime(), "hh:mm a");
        holder.timeslot1.setText(timeslot.get(position).getTime() + " to " + newTime);

        holder.timeslot1.setSelected(timeslot.get(position).getSelected());
        if (holder.timeslot1.isSelected()) {
            holder.timeslot1.setTextColor(context.getResources().getColor(R.color.white));
            holder.timeslot1.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_dark_black));
        } else {
            holder.timeslot1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.timeslot1.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_border_black));
        }
        holder.timeslot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeslot.get(position).setSelected(!timeslot.get(position).getSelected());
                notifyItemChanged(position);
                // The ids of the picked slots, in list order, joined by commas; "" when none.
                String time = "";
                for (int i = 0; i < timeslot.size(); i++) {
                    if (timeslot.get(i).getSelected()) {
                        time = time.isEmpty() ? timeslot.get(i).getId() : time + "," + timeslot.get(i).getId();
                    }
                }
                timeslotlistner.timedata(time, date);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeslot.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private UserTextView timeslot1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeslot1 = itemView.findViewById(R.id.timeslot1);
        }
    }
}
