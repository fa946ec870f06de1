/*
 * Displays service categories, each row showing a name and an icon loaded from Constants.IMAGE_URL
 * plus the item's icon path. Binding turns top and right edge views on or off by position,
 * treating the items as groups of three. A tap opens SeekerServiceListActivity with the item's id,
 * name, icon and the stored location when Pref holds a user id, and LoginActivity otherwise.
 * filterList swaps in a new list and switches views held as static fields on
 * SeekerHomeSearchFragment between the list and a no-data message.
 */
package com.app.constructflowapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.seeker.SeekerServiceListActivity;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.fragment.SeekerHomeSearchFragment;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.MyViewHolder> {
    Context context;
    ArrayList<UserImageDataset> userImageDatasets;
    /**
     * Passed unchanged into every SeekerServiceListActivity intent as the "location" extra.
     */
    String location = "";
    public ServiceListAdapter(Context context, ArrayList<UserImageDataset> userImageDatasets, String location) {
        this.context = context;
        this.userImageDatasets = userImageDatasets;
        this.location = location;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_service_list_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each bind gives the row full width, wrap-content height and zero margins, so a recycled
        // view starts from the same sizing every time.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        final float scale1 = context.getResources().getDisplayMetrics().density;


        final float scale2 = context.getResources().getDisplayMetrics().density;


        params.setMargins(0, 0, 0, 0);
        holder.main_layout.setLayoutParams(params);

        // Positions 0 to 2 form the first row of three and show the top edge view; later rows hide
        // it.
        holder.top_view.setVisibility(View.GONE);
        if (position == 0) {
            holder.top_view.setVisibility(View.VISIBLE);
            holder.right_view.setVisibility(View.GONE);
        }
        if (position == 1) {
            holder.top_view.setVisibility(View.VISIBLE);
            holder.right_view.setVisibility(View.GONE);
        }
        if (position == 2) {
            holder.top_view.setVisibility(View.VISIBLE);
            holder.right_view.setVisibility(View.GONE);
        }
        // This block runs after the three position checks above and decides right_view for every
        // row. The right view shows on every third position (2, 5, 8, ...) and on the last item.
        // With seven items, positions 2 and 5 match (3 % 3 and 6 % 3 are 0), position 6 shows
        // because it is last, and positions 0, 1, 3 and 4 hide it.
        if (position != 0 && (position + 1) % 3 == 0) {
            holder.right_view.setVisibility(View.VISIBLE);
        } else if (userImageDatasets.size() - 1 == position) {
            holder.right_view.setVisibility(View.VISIBLE);
        } else {
            holder.right_view.setVisibility(View.GONE);
        }

        holder.servicename.setText(userImageDatasets.get(position).getName());
        Utils.setImageFromUrl(holder.serviceimage, Constants.IMAGE_URL + userImageDatasets.get(position).getIcon(), 1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-empty saved user id counts as signed in; the default "" sends the tap to
                // LoginActivity with no category extras.
                if (!TextUtils.isEmpty(Pref.getValue(context,Constants.PREF_USERID,""))) {
                    Intent intent = new Intent(context, SeekerServiceListActivity.class);
                    // The position used here is the one captured when the row was bound; the
                    // extras keys "id", "location", "category_name" and "service_image" are what
                    // the opened screen receives.
                    intent.putExtra("id", userImageDatasets.get(position).getId());
                    intent.putExtra("location", location);
                    intent.putExtra("category_name",userImageDatasets.get(position).getName());
                    intent.putExtra("service_image",userImageDatasets.get(position).getIcon());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userImageDatasets.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView servicename;
        ImageView serviceimage;
        LinearLayout main_layout;
        View right_view,top_view;

        /**
         * Each view is looked up once when the holder is created and reused for every row the
         * holder later shows.
         */
        public MyViewHolder(View view) {
            super(view);
            servicename = view.findViewById(R.id.service_name);
            serviceimage = view.findViewById(R.id.service_image);
            main_layout = view.findViewById(R.id.main_layout);
            right_view = view.findViewById(R.id.right_view);
            top_view = view.findViewById(R.id.top_view);
        }
    }

    /**
     * Replaces the backing list by reference instead of merging into it. The fragment's static
     * noData, serviceList and dataText views are used directly, so they must already be set when
     * this is called. An empty list shows the no-data text and hides the list; a non-empty one
     * does the reverse. notifyDataSetChanged then rebinds every row, which also recomputes the
     * edge views because the last position may have changed.
     */
    public void filterList(ArrayList<UserImageDataset> filterdList) {
        userImageDatasets = filterdList;
        if (userImageDatasets.isEmpty()) {
            SeekerHomeSearchFragment.noData.setVisibility(View.VISIBLE);
            SeekerHomeSearchFragment.serviceList.setVisibility(View.GONE);
            SeekerHomeSearchFragment.dataText.setText(context.getString(R.string.search_no_data_found));
        } else {
            SeekerHomeSearchFragment.serviceList.setVisibility(View.VISIBLE);
            SeekerHomeSearchFragment.noData.setVisibility(View.GONE);
        }
        notifyDataSetChanged();

    }
}
