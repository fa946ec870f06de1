/*
 * Shows a list of ServiceVo rows in which at most one row appears checked at a time. Binding a row
 * sets its title in title case and turns each line of the description into its own inflated text
 * view. Tapping a row's checkbox passes that row's position to the UpdateBookingListner, stores it
 * as the selected position, and rebinds every row so the previous check clears.
 */
package com.app.constructflowapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ItemServiceListBinding;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class SeekerServiceListAdapter extends RecyclerView.Adapter<SeekerServiceListAdapter.MyViewHolder> {
    Context context;
    ArrayList<ServiceVo> serviceList = new ArrayList<>();
    UpdateBookingListner updateBookingListner;
    String serviceid = "";
    String location;
    /**
     * Position of the row last tapped; -1 means no row is checked, so every row binds unchecked
     * until the first tap.
     */
    private int lastSelectedPosition = -1;

    public SeekerServiceListAdapter(Context context, ArrayList<ServiceVo> dataList, String serviceid,String location, UpdateBookingListner updateBookingListner) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it show once the
        // adapter is notified.
        this.serviceList = dataList;
        this.serviceid = serviceid;
        this.location = location;
        this.updateBookingListner = updateBookingListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemServiceListBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_service_list, parent, false);

        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        ServiceVo vo = serviceList.get(position);
        holder.binding.txtServiceName.setText(Utils.toTitleCase(vo.getTitle()));
        // Splitting on newlines gives one view per line, so "Tiles\nGrout" yields two text views
        // and a description without breaks yields one.
        String[] desc = vo.getDescription().split("\n");
        // A recycled holder still holds the line views of its previous row, so they are cleared
        // before new ones are added; otherwise lines would pile up.
        holder.binding.llSubserviceDesc.removeAllViews();
        // The cast requires the Context given to the constructor to be an Activity; any other
        // Context throws ClassCastException here.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        for (int i = 0; i < desc.length; i++) {
            View view1 = layoutInflater.inflate(R.layout.raw_subservice_description,
                    holder.binding.llSubserviceDesc, false);
            UserTextView textView = view1.findViewById(R.id.txt_subservice_desc);
            textView.setText(desc[i]);
            holder.binding.llSubserviceDesc.addView(view1);
        }
        // Only the last row hides its bottom view, so with four rows positions 0 to 2 show it and
        // position 3 hides it.
        if (position == serviceList.size() - 1) {
            holder.binding.bottomView.setVisibility(View.GONE);
        } else {
            holder.binding.bottomView.setVisibility(View.VISIBLE);
        }
        // The check comes from lastSelectedPosition, not from the data, so it stays correct when
        // holders are recycled.
        holder.binding.checkboxImage.setChecked(lastSelectedPosition == position);
        holder.binding.checkboxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is told first, then the selection moves and notifyDataSetChanged
                // rebinds all rows, which unchecks the row selected before.
                updateBookingListner.updateData(position);
                lastSelectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemServiceListBinding binding;

        public MyViewHolder(ItemServiceListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
