/*
 * Shows user photos in a RecyclerView, loading each one from Constants.IMAGE_URL plus the photo's
 * image name. onBindViewHolder gives each row container fresh margins built from sdp dimensions
 * and leaves the right margin off every third item.
 */
package com.app.constructflowapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class PhotosListAdapter extends RecyclerView.Adapter<PhotosListAdapter.MyViewHolder> {
    Context context;
    ArrayList<UserImageDataset> userImageDatasets;

    public PhotosListAdapter(Context context, ArrayList<UserImageDataset> userImageDatasets) {
        this.context = context;
        this.userImageDatasets = userImageDatasets;
    }

    @Override
    public PhotosListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_photos, parent, false);
        return new PhotosListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosListAdapter.MyViewHolder holder, int position) {
        // A new LayoutParams is built on each bind because holders are recycled, and margins from
        // an earlier position must not carry over.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels, and dividing by density turns that back into a dp count, e.g.
        // 10 px at density 2.0 gives 5. That count then goes to setMargins, which takes pixels.
        int dp5 = (int) (context.getResources().getDimension(R.dimen._5sdp) / context.getResources()
                .getDisplayMetrics().density);
        int dp10 = (int) (context.getResources().getDimension(R.dimen._10sdp) / context.getResources()
                .getDisplayMetrics().density);
        // every third photo in a row gets no right margin
        if (position != 0 && (position + 1) % 3 == 0) {
            // Positions 2, 5, 8 and so on take this branch, since position + 1 is then a multiple
            // of 3; position 0 never does.
            layoutParams.setMargins(dp5, dp5, 0, dp5);
            holder.main_layout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(dp5, dp5, dp5, dp5);
            holder.main_layout.setLayoutParams(layoutParams);
        }
        holder.main_layout.setLayoutParams(layoutParams);
        // The image field is appended to Constants.IMAGE_URL as it is, so it must be a path
        // relative to that base.
        Utils.setImageFromUrl(holder.userphotos, Constants.IMAGE_URL + userImageDatasets.get(position).getImage(), 1);
    }

    @Override
    public int getItemCount() {
        return userImageDatasets.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView userphotos;
        LinearLayout main_layout;

        public MyViewHolder(View view) {
            super(view);
            userphotos = (ImageView) view.findViewById(R.id.user_photos);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        }
    }
}
