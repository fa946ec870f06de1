/*
 * Shows booking time slots as tappable chips and tracks which one is selected. Each row's text
 * comes from the slot's time string: "now" shows as Now, a 12-hour time gets a one-hour range, and
 * anything else is shown as it is. A row looks selected when its index equals lastCheckedPosition.
 * A tap stores that index, redraws every row so only that one looks selected, then passes the
 * index to the booking listener. updateList swaps in a new list and clears the selection.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.TimeSlotDataset;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimesoltListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<TimeSlotDataset> timeslot;
    UpdateBookingListner updateBookingListner;
    private static final int ITEM = 1;
    private static final int HEADER = 0;
    /**
     * Index of the selected row. Starting at 0 makes the first slot selected before any tap; -1,
     * set by updateList, matches no row, so nothing is selected.
     */
    private int lastCheckedPosition = 0;


    public TimesoltListAdapter(Context context,ArrayList<TimeSlotDataset> timeslot,UpdateBookingListner updateBookingListner) {
        this.context =context;
        this.timeslot = timeslot;
        this.updateBookingListner=updateBookingListner;
    }

    /**
     * The new list replaces the reference instead of being copied into the old one. Setting -1
     * after notifyDataSetChanged still takes effect, because RecyclerView rebinds rows on its next
     * layout pass, not inside the call.
     */
    public void updateList(ArrayList<TimeSlotDataset> timeslots) {
        this.timeslot = timeslots;
        notifyDataSetChanged();
        lastCheckedPosition=-1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeslot, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder userHolder = (ItemViewHolder) holder;
        // The match ignores case, so "NOW" or "now" both show as Now with no end time; a null time
        // throws here.
        if(timeslot.get(position).getTime().equalsIgnoreCase("now")){
            userHolder.timeslot1.setText("Now");
        }else {
            // Times are 12-hour with an AM/PM marker. For example, "09:30 AM" shows as "09:30 AM
            // to 10:30 AM", and "11:30 PM" wraps to "12:30 AM". The AM/PM marker is read in English,
            // the language of the slot data.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date d = null;
            try {
                d = simpleDateFormat.parse(timeslot.get(position).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A time in any other form has no end to compute, so it is shown as it is.
            if (d == null) {
                userHolder.timeslot1.setText(timeslot.get(position).getTime());
            } else {
                // slot end is one hour after its start
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                calendar.add(Calendar.HOUR, 1);

                // Only hour, minute and marker are formatted, so the date part that parse leaves
                // in d does not affect the text.
                String newTime = Utils.convertDateToString(calendar.getTime(), "hh:mm a");
                userHolder.timeslot1.setText(timeslot.get(position).getTime() + " to " + newTime);
            }
        }
        // Selection is reapplied on every bind because holders are recycled; without this a reused
        // view would keep the look of the row it showed before.
        userHolder.timeslot1.setSelected(lastCheckedPosition == position);
        if(userHolder.timeslot1.isSelected()){
            userHolder.timeslot1.setTextColor(context.getResources().getColor(R.color.white));
            userHolder.timeslot1.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_dark_black));
        }else {
            userHolder.timeslot1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            userHolder.timeslot1.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_border_black));
        }
        // A new listener is set on each bind, and position is the index this row had when it was
        // bound.
        userHolder.timeslot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastCheckedPosition = position;
                // Redrawing every row is what removes the dark background from the previously
                // selected one.
                notifyDataSetChanged();
                // The listener is called after the selection changes, with the index into the
                // current list.
                updateBookingListner.updateData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeslot.size();
    }

    /**
     * Row 0 reports HEADER and the rest report ITEM, but onCreateViewHolder inflates raw_timeslot
     * for both, and onBindViewHolder casts every holder to ItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return HEADER;
        return ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private UserTextView timeslot1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeslot1 = itemView.findViewById(R.id.timeslot1);
        }
    }

}
