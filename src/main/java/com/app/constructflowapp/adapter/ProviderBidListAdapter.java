/*
 * Shows the bids on one request as data-bound rows and keeps the picked row in selected_pos. A tap
 * on a row or its checkbox toggles that position, rebinds every row so the old pick's checkbox
 * clears, and passes the tapped position to the UpdateBookingListner. The adapter keeps the
 * caller's list object itself, so getItemCount and each bind follow whatever that list holds.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ItemVenderBidListBinding;
import com.app.constructflowapp.dataset.provider.RatingVo;
import com.app.constructflowapp.dataset.provider.ServiceRequestVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

/**
 * The bids on one appointment request: the provider's picture, name and rating, and the bid
 * amount. One bid at a time can be picked; a tap on the picked one clears the pick.
 */
public class ProviderBidListAdapter extends RecyclerView.Adapter<ProviderBidListAdapter.MyViewHolder> {
    Context context;
    ArrayList<ServiceRequestVo> serviceBidList;
    UpdateBookingListner updateBookingListner;
    /**
     * The position of the picked bid, or -1 when none is picked.
     */
    public int selected_pos = -1;

    /**
     * The listener receives the tapped position on every tap, whether the tap picked the bid or
     * cleared it.
     */
    public ProviderBidListAdapter(Context context, ArrayList<ServiceRequestVo> serviceBidList, UpdateBookingListner updateBookingListner) {
        this.context = context;
        this.serviceBidList = serviceBidList;
        this.updateBookingListner = updateBookingListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemVenderBidListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_vender_bid_list, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ServiceRequestVo requestVo = serviceBidList.get(position);
        if (requestVo.getProvider() != null) {
            holder.binding.textName.setText(requestVo.getProvider().getName());
            if (!TextUtils.isEmpty(requestVo.getProvider().getProfile_pic())) {
                Utils.setProfileImage(holder.binding.ivProfile, Constants.IMAGE_URL + requestVo.getProvider().getProfile_pic());
            } else {
                Utils.setProfileImage(holder.binding.ivProfile, "");
            }
            // The last aggregate in avg_reviews gives the rating, as in SeekerServiceDetailActivity.
            String aggregate = null;
            if (requestVo.getProvider().getAvg_reviews() != null) {
                for (RatingVo ratingVo : requestVo.getProvider().getAvg_reviews()) {
                    aggregate = ratingVo.getAggregate();
                }
            }
            // An aggregate of "3.5" sets 3.5 stars; null, empty, the text "null" or a single space
            // all set 0.
            if (aggregate != null && !aggregate.equals("") && !aggregate.equals("null") && !aggregate.equals(" ")) {
                holder.binding.rtnProdashboard.setRating(Float.parseFloat(aggregate));
            } else {
                holder.binding.rtnProdashboard.setRating(0);
            }
        }
        if (requestVo.getService_bid() != null) {
            holder.binding.price.setText(requestVo.getService_bid().getBid_amount());
        }

        // Set on every bind, so a recycled holder never keeps the check of the row it showed
        // before.
        holder.binding.checkboxImage.setChecked(position == selected_pos);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With row 2 picked, a tap on row 2 gives -1 and a tap on row 4 gives 4.
                selected_pos = (selected_pos == position) ? -1 : position;
                // A full refresh is used because two rows change at once: the one losing the check
                // and the one gaining it.
                notifyDataSetChanged();
                // The position is passed even when the tap cleared the pick, so a listener that
                // needs to tell the two cases apart can read the public selected_pos.
                updateBookingListner.updateData(position);
            }
        };
        // The row and the checkbox share one listener, so a tap on either toggles the pick the
        // same way.
        holder.binding.llMain.setOnClickListener(onClickListener);
        holder.binding.checkboxImage.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return serviceBidList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemVenderBidListBinding binding;

        public MyViewHolder(ItemVenderBidListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
