package com.app.constructflowapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.chat.ChatListActivity;
import com.app.constructflowapp.databinding.ItemProviderBookingBinding;
import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.listner.BookingItemListener;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

/**
 * The provider's booking cards: the seeker who booked, the service, the date and time and the bid
 * amount. On a tab other than "completed" the chat button opens the chat with the seeker about
 * the booking.
 */
public class ProviderBookingListAdapter extends RecyclerView.Adapter<ProviderBookingListAdapter.MyViewHolder> {
    Context context;
    ArrayList<BookingVo> bookingList;
    String fromtab;

    /**
     * fromscreen, is_review and the listener are taken as the seeker list takes them; the card has
     * no complete, cancel or review button, so none of them is used.
     */
    public ProviderBookingListAdapter(Context context, String fromscreen, String fromtab, ArrayList<BookingVo> bookingList, String is_review, BookingItemListener bookingItemListener) {
        this.context = context;
        this.bookingList = bookingList;
        this.fromtab = fromtab;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProviderBookingBinding booking = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_provider_booking, parent, false);
        return new MyViewHolder(booking);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        BookingVo booking = bookingList.get(position);
        if (booking.getSeeker_info().size() > 0) {
            holder.binding.textUserName.setText(Utils.toTitleCase(booking.getSeeker_info().get(0).getName()) + " booked you for");
            if (!TextUtils.isEmpty(booking.getSeeker_info().get(0).getProfile_pic())) {
                Utils.setProfileImage(holder.binding.ivBooking, Constants.IMAGE_URL + booking.getSeeker_info().get(0).getProfile_pic());
            } else {
                Utils.setProfileImage(holder.binding.ivBooking, "");
            }
        }
        // A service booking names its first sub-service; a repair names the seeker's message.
        if (booking.getSubservice_info().size() > 0) {
            holder.binding.textName.setText(booking.getSubservice_info().get(0).getTitle());
        } else {
            holder.binding.textName.setText(booking.getMessage());
        }
        if (booking.getDate() != null) {
            holder.binding.textTime.setText(Utils.convertDateStringToString(booking.getDate(), "yyyy-MM-dd", "dd-MMM-yyyy") + " " + booking.getFrom_time() + " to " + booking.getTo_time());
        }
        // The bid amount shows split on the dot: "150.75" as 150 and 75, "150" as 150 and 00.
        if (booking.getServiceBid() != null) {
            if (booking.getServiceBid().getBid_amount().contains(".")) {
                String[] amount = booking.getServiceBid().getBid_amount().split("\\.");
                holder.binding.price.setText(amount[0]);
                holder.binding.floatPrice.setText(amount[1]);
            } else {
                holder.binding.price.setText(booking.getServiceBid().getBid_amount());
                holder.binding.floatPrice.setText("00");
            }
        }

        if (fromtab.equalsIgnoreCase("completed")) {
            holder.binding.txtChat.setVisibility(View.GONE);
        } else {
            holder.binding.txtChat.setVisibility(View.VISIBLE);
        }

        holder.binding.txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only when the booking has a seeker; otherwise a toast is shown.
                if (bookingList.get(position).getSeeker_info().size() > 0) {
                    Intent in = new Intent(context, ChatListActivity.class);
                    in.putExtra(Constants.ARG_USER_ID, bookingList.get(position).getSeeker_info().get(0).getId());
                    in.putExtra(Constants.ARG_USER_NAME, bookingList.get(position).getSeeker_info().get(0).getName());
                    in.putExtra(Constants.ARG_PROFILE_PIC, bookingList.get(position).getSeeker_info().get(0).getProfile_pic());
                    in.putExtra(Constants.ARG_BOOKING_ID, bookingList.get(position).getId());
                    context.startActivity(in);
                } else {
                    Toast.makeText(context, "User not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemProviderBookingBinding binding;

        public MyViewHolder(ItemProviderBookingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
