/*
 * Lists reviews with an entrance animation and fills each row in one of three ways, chosen by
 * fromscreen. "userrating" and "userratingdetail" both show the message, star rating and formatted
 * date, but they take the reviewer's name from different fields: the first seeker_info entry or
 * seeker_review_info. Any other value hides the rating bar and fills only the message and date.
 * lastPosition, shared across binds, picks the animation direction, and detaching a row clears its
 * animation.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class UserRatingListAdapter extends RecyclerView.Adapter<UserRatingListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Index of the last bound row; -1 makes the first bind count as moving down the list.
     */
    private int lastPosition = -1;
    private ArrayList<BookingDataset> userrating;
    /**
     * Compared ignoring case in onBindViewHolder, so it must not be null.
     */
    private String fromscreen;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view_bottom;
        TextView text_msg,reviewusername,reviewdate;
        RatingBar rtnprodashboard;
        public MyViewHolder(View view) {
            super(view);
            reviewdate = (UserTextView) view.findViewById(R.id.review_date);
            reviewusername = (UserTextView) view.findViewById(R.id.review_username);
            text_msg = (UserTextView) view.findViewById(R.id.text);
            rtnprodashboard = view.findViewById(R.id.rtn_prodashboard);
            view_bottom = view.findViewById(R.id.view_bottom);
        }
    }

    public UserRatingListAdapter(Context context,String fromscreen,ArrayList<BookingDataset> userrating) {
        this.context = context;
        this.userrating = userrating;
        this.fromscreen=fromscreen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_userrating, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A row with a higher index than the last bound one, as when scrolling down, uses
        // up_from_buttom; scrolling back uses down_from_buttom.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_buttom : R.anim.down_from_buttom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        if(fromscreen.equalsIgnoreCase("userrating")){
            holder.rtnprodashboard.setVisibility(View.VISIBLE);
            holder.reviewdate.setVisibility(View.VISIBLE);
            holder.text_msg.setText(userrating.get(position).getMessage());
            // This mode reads the reviewer's name from the first seeker_info entry, which must
            // exist.
            holder.reviewusername.setText("- "+Utils.toTitleCase(userrating.get(position).getSeeker_info().get(0).getName()));
            // created_at must match yyyy-MM-dd HH:mm:ss and is shown as month abbreviation, day
            // and year.
            holder.reviewdate.setText((Utils.convertDateStringToString(userrating.get(position).getCreated_at(),"yyyy-MM-dd HH:mm:ss","MMM dd, yyyy")));
            // The rating string must parse as a float, such as "4.5"; other text throws
            // NumberFormatException.
            holder.rtnprodashboard.setRating(Float.parseFloat(userrating.get(position).getRating()));
        }else if(fromscreen.equalsIgnoreCase("userratingdetail")){
        holder.rtnprodashboard.setVisibility(View.VISIBLE);
        holder.reviewdate.setVisibility(View.VISIBLE);
            holder.text_msg.setText(userrating.get(position).getMessage());
            holder.reviewusername.setText("- "+Utils.toTitleCase(userrating.get(position).getSeeker_review_info().getName()));
            holder.reviewdate.setText((Utils.convertDateStringToString(userrating.get(position).getCreated_at(),"yyyy-MM-dd HH:mm:ss","MMM dd, yyyy")));
            holder.rtnprodashboard.setRating(Float.parseFloat(userrating.get(position).getRating()));
        }else{
            // This mode hides the rating bar; only the message and date are filled.
            holder.rtnprodashboard.setVisibility(View.GONE);
            holder.reviewdate.setVisibility(View.VISIBLE);
            holder.text_msg.setText(userrating.get(position).getMessage());
           holder.reviewdate.setText((Utils.convertDateStringToString(userrating.get(position).getCreated_at(),"yyyy-MM-dd HH:mm:ss","MMM dd, yyyy")));
        }
    }

    @Override
    public int getItemCount() {
        return userrating.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Without this, a recycled row could carry a running animation into its next position.
        holder.itemView.clearAnimation();
    }
}
