/*
 * Lists service requests, each row showing the request message, its last-updated time and either
 * an add-bid control or the bid amount split into whole and fractional parts. The updated_at
 * string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and formatted again by
 * Utils.getDateTime. Tapping add-bid hands the row position to the UpdateBookingListner, which
 * handles what follows.
 */
package com.app.constructflowapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ItemServiceRequestListBinding;
import com.app.constructflowapp.dataset.provider.ServiceRequestVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class ServiceRequestListAdapter extends RecyclerView.Adapter<ServiceRequestListAdapter.MyViewHolder> {
    Context context;
    UpdateBookingListner updateBookingListner;
    /**
     * The empty list set here is replaced by the constructor's list, which is kept by reference.
     */
    ArrayList<ServiceRequestVo> serviceRequestList = new ArrayList<>();

    public ServiceRequestListAdapter(Context context, ArrayList<ServiceRequestVo> dataList, UpdateBookingListner updateBookingListner) {
        this.context = context;
        this.serviceRequestList = dataList;
        this.updateBookingListner = updateBookingListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemServiceRequestListBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_service_request_list, parent, false);

        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        ServiceRequestVo vo = serviceRequestList.get(position);
        holder.binding.txtService.setText(vo.getMessage());
        // The parse pattern must match the updated_at text exactly, for example "2020-01-31
        // 14:05:00" with a space between date and time.
        holder.binding.textDateTime.setText(Utils.getDateTime(Utils.convertStringToDate(vo.getUpdated_at(),
                "yyyy-MM-dd HH:mm:ss")));
        // A present bid hides add-bid and shows the amount; a null bid does the reverse. Both
        // branches set both views, so a recycled holder never keeps the previous row's state.
        if (vo.getService_bid() != null) {
            holder.binding.txtAddBid.setVisibility(View.GONE);
            holder.binding.payment.setVisibility(View.VISIBLE);
            // A decimal amount is split into its whole and fractional parts, so "150.75" shows 150
            // and 75. Without a point, the whole string goes to price and the cents show "00".
            if (vo.getService_bid().getBid_amount().contains(".")) {
                // split takes a regular expression, so the point is escaped; an unescaped "."
                // would match every character.
                String[] cost = vo.getService_bid().getBid_amount().split("\\.");
                holder.binding.price.setText(cost[0]);
                holder.binding.floatPrice.setText(cost[1]);
            } else {
                holder.binding.price.setText(vo.getService_bid().getBid_amount());
                holder.binding.floatPrice.setText("00");
            }
        } else {
            holder.binding.txtAddBid.setVisibility(View.VISIBLE);
            holder.binding.payment.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, but it can only be tapped when txtAddBid is
        // visible, that is, when the row has no bid.
        holder.binding.txtAddBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                updateBookingListner.updateData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceRequestList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemServiceRequestListBinding binding;

        public MyViewHolder(ItemServiceRequestListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
