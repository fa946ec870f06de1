/*
 * Shows the providers in vendorlist as cards, with views looked up by id instead of data binding.
 * Each card shows the name, the hourly charge split into whole and fraction parts, the rating and
 * an image taken from the provider's sub-service record. The category id and location given at
 * construction are not shown on the cards. They are only passed as extras, with the provider's id
 * and image path, when a tap opens ProviderDetailActivity. The cards hold no selection state, so
 * what they show depends only on the list contents.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ProviderDetailActivity;
import com.app.constructflowapp.dataset.UserDataSet;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

/**
 * The providers of a category, one card each: picture, name, rating and hourly price, shown as
 * SeekerServiceDetailActivity shows a single provider. A tap opens the provider's page.
 */
public class ProviderListAdapter extends RecyclerView.Adapter<ProviderListAdapter.MyViewHolder> {
    Context context;
    ArrayList<UserDataSet> vendorlist;
    /**
     * Fixed for the adapter's life and sent unchanged with every tap, whichever provider is
     * tapped.
     */
    String serviceCategoryId, location;

    public ProviderListAdapter(Context context, ArrayList<UserDataSet> vendorlist, String serviceCategoryId, String location) {
        this.context = context;
        this.vendorlist = vendorlist;
        this.serviceCategoryId = serviceCategoryId;
        this.location = location;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Plain inflation instead of data binding, so MyViewHolder has to find each view by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_provider_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        UserDataSet vendor = vendorlist.get(position);
        holder.name.setText(vendor.getName());
        // The charge shows split on the dot: "150.75" as 150 and 75, "150" as 150 and 00, and an
        // empty or "null" charge as 00 and 00.
        if (vendor.getDaily_hourly_charges() == null || vendor.getDaily_hourly_charges().equals("") || vendor.getDaily_hourly_charges().equals("null") || vendor.getDaily_hourly_charges().equals(" ")) {
            holder.price.setText("00");
            holder.floatprice.setText("00");
        } else if (vendor.getDaily_hourly_charges().contains(".")) {
            // The dot is escaped because split takes a regular expression.
            String splitPrice[] = vendor.getDaily_hourly_charges().split("\\.");
            holder.price.setText(splitPrice[0]);
            holder.floatprice.setText(splitPrice[1]);
        } else {
            holder.price.setText(vendor.getDaily_hourly_charges());
            holder.floatprice.setText("00");
        }
        // The same empty-value checks as for the charge: "4.5" gives 4.5 stars, and null, empty,
        // "null" or a single space gives 0.
        if (vendor.getAvarage_rating() != null && !vendor.getAvarage_rating().equals("") && !vendor.getAvarage_rating().equals("null") && !vendor.getAvarage_rating().equals(" ")) {
            holder.rtnprodashboard.setRating(Float.parseFloat(vendor.getAvarage_rating()));
        } else {
            holder.rtnprodashboard.setRating(0);
        }
        // The image comes from the provider's sub-service record, so getSubServiceDataset() must
        // return an object for every vendor.
        if (!TextUtils.isEmpty(vendor.getSubServiceDataset().getImage())) {
            Utils.setImageFromUrl(holder.vendorimage, Constants.IMAGE_URL + vendor.getSubServiceDataset().getImage(), 1);
        } else {
            Utils.setImageFromUrl(holder.vendorimage, "", 1);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras as the single-provider card in SeekerServiceDetailActivity.
                Intent i = new Intent(context, ProviderDetailActivity.class);
                // The tap reads vendorlist again at the position captured when the card was bound,
                // instead of using the vendor variable from that bind.
                i.putExtra("provider_id", vendorlist.get(position).getId());
                i.putExtra("service_category_id", serviceCategoryId);
                // The image extra is the raw path from the sub-service record, without
                // Constants.IMAGE_URL in front.
                i.putExtra("image", vendorlist.get(position).getSubServiceDataset().getImage());
                i.putExtra("location", location);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vendorlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        UserTextView name, price, floatprice;
        RatingBar rtnprodashboard;
        ImageView vendorimage;

        /**
         * Each view is looked up once when the holder is created and reused on every later bind.
         */
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            floatprice = view.findViewById(R.id.float_price);
            rtnprodashboard = view.findViewById(R.id.rtn_prodashboard);
            vendorimage = view.findViewById(R.id.vendor_image);
        }
    }
}
