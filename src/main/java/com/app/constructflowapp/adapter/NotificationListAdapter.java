/*
 * Lists notifications in a RecyclerView through data binding, with each row showing the
 * notification text and its creation date. The holder keeps the generated binding, so
 * onBindViewHolder sets the views through it without looking them up.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ItemNotificationListBinding;
import com.app.constructflowapp.dataset.NotificationVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    Context context;
    ArrayList<NotificationVo> notificationList = new ArrayList<>();
    UpdateBookingListner updateBookingListner;
    public int selected_pos = 0;

    public NotificationListAdapter(Context context, ArrayList<NotificationVo> notificationList, UpdateBookingListner updateBookingListner) {
        this.context = context;
        // This replaces the initial empty list with the caller's list object, so later changes to
        // that list show only after a notify call.
        this.notificationList = notificationList;
        this.updateBookingListner = updateBookingListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DataBindingUtil inflates item_notification_list and returns its generated binding.
        // attachToRoot is false because RecyclerView adds the row itself.
        ItemNotificationListBinding itemNotificationListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notification_list,
                parent, false);
        return new MyViewHolder(itemNotificationListBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.binding.textName.setText(notificationList.get(position).getNotification_message());
        // created_at must match yyyy-MM-dd HH:mm:ss. It is shown as MMM dd, yyyy, so the time of
        // day is dropped.
        holder.binding.textDateTime.setText(Utils.convertDateStringToString(notificationList.get(position).getCreated_at(), "yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy"));
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemNotificationListBinding binding;

        public MyViewHolder(ItemNotificationListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
