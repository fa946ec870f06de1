/*
 * Shows a list of reason messages, one radio button per row, and lets the user pick at most one.
 * Tapping a row's radio button sends that row's position to the UpdateBookingListner, stores it as
 * the selected position and redraws every row. Binding then checks only the row whose position
 * matches. The list given to the constructor is held by reference, and reasonDatasets() returns
 * that same list.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.ReasonDataset;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserTextView;

import java.util.ArrayList;

public class ReasonListAdapter extends RecyclerView.Adapter<ReasonListAdapter.MyViewHolder> {

    Context context;
    String from = "";
    LinearLayout llsubservicedesc;
    ArrayList<ReasonDataset> reasonDatasets;
    DeleteServiceListner deleteService;
    UpdateBookingListner updateBookingListner;
    /**
     * -1 means nothing is selected, so no row is checked until the first tap.
     */
    private int lastSelectedPosition = -1;

    public ReasonListAdapter(Context context, ArrayList<ReasonDataset> reasonDatasets, UpdateBookingListner updateBookingListner) {
        this.context = context;
        this.reasonDatasets = reasonDatasets;
        this.from = "";
        this.updateBookingListner = updateBookingListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subservice_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The row layout also has a delete icon, an image, a payment block and a bottom divider.
        // Each bind hides these and shows the radio button, so a row shows only the message and
        // the radio.
        holder.imgsubservicedelete.setVisibility(View.GONE);
        holder.checkbox_image.setVisibility(View.VISIBLE);
        holder.subservice_image.setVisibility(View.GONE);

        holder.txtsubservicename.setText(reasonDatasets.get(position).getMessage());



        holder.payment.setVisibility(View.GONE);
        holder.bottom_view.setVisibility(View.GONE);
        // This is set on every bind because a recycled holder keeps the checked state of the row
        // it showed before. While lastSelectedPosition is a valid index, exactly one row is
        // checked.
        holder.checkbox_image.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return reasonDatasets.size();
    }

    public ArrayList<ReasonDataset> reasonDatasets() {
        return reasonDatasets;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtsubservicename, txtsubservicecents, txtsubservicedollers;
        ImageView subservice_image;
        private ImageView imgsubservicedelete;
        RadioButton checkbox_image;
        LinearLayout payment;
        View bottom_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            // These casts need the layout's ids to be UserTextView views. Otherwise creating the
            // holder throws ClassCastException.
            txtsubservicecents = (UserTextView) itemView.findViewById(R.id.txt_subservice_cents);
            txtsubservicedollers = (UserTextView) itemView.findViewById(R.id.txt_subservice_dollers);
            imgsubservicedelete = (ImageView) itemView.findViewById(R.id.img_subservice_delete);
            llsubservicedesc = (LinearLayout) itemView.findViewById(R.id.ll_subservice_desc);
            // The description container is hidden once, when the holder is created, not on each
            // bind.
            llsubservicedesc.setVisibility(View.GONE);
            checkbox_image = (RadioButton) itemView.findViewById(R.id.checkbox_image);
            payment = (LinearLayout) itemView.findViewById(R.id.payment);
            txtsubservicename = (UserTextView) itemView.findViewById(R.id.txt_subservice_name);
            subservice_image = (ImageView) itemView.findViewById(R.id.subservice_image);
            bottom_view = (View) itemView.findViewById(R.id.bottom_view);


            checkbox_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the stored selection changes.
                    // notifyDataSetChanged then rebinds every row, which clears the check on the
                    // row picked before. If the row is being removed, getAdapterPosition returns
                    // NO_POSITION (-1), which goes to the listener and leaves no row checked.
                    updateBookingListner.updateData(getAdapterPosition());
                    lastSelectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

        }
    }


}
