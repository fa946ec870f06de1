/*
 * Binds each AppointmentVo from a caller-owned list to an item_appointment_list row showing a
 * formatted date, a title, the sub-service description lines and the bid count. Repair rows show
 * the appointment's message text. Other rows show the service title, with one
 * raw_subservice_description view per newline-separated line of the service description. Taps on
 * the row and on the delete icon pass the bound position to the supplied AppointmentListener.
 */
package com.app.constructflowapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ItemAppointmentListBinding;
import com.app.constructflowapp.dataset.seeker.AppointmentVo;
import com.app.constructflowapp.listner.AppointmentListener;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.MyViewHolder> {
    Context context;
    /**
     * The constructor replaces this initial list with the caller's list, so getItemCount follows
     * that list's current size.
     */
    ArrayList<AppointmentVo> appointmentList =new ArrayList<>();
    AppointmentListener updateBookingListner;
    public AppointmentListAdapter(Context context, ArrayList<AppointmentVo> appointmentList, AppointmentListener updateBookingListner) {
        this.context = context;
        this.appointmentList= appointmentList;
        this.updateBookingListner=updateBookingListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAppointmentListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_appointment_list, parent, false);
        return new MyViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AppointmentVo vo =appointmentList.get(position);

        Log.e("date",Utils.convertDateToString(Utils.convertStringToDate(vo.getDate(),"yyyy-MM-dd"),"dd MMM yyyy"));
        // The stored date is parsed as yyyy-MM-dd and shown as dd-MMM-yyyy through the two Utils
        // helpers.
        holder.binding.textDateTime.setText(Utils.convertDateToString(Utils.convertStringToDate(vo.getDate(),"yyyy-MM-dd"),"dd-MMM-yyyy"));

        // An exact match on "repair"; any other type, including an empty string, takes the service
        // branch.
        if(vo.getType().equals("repair")){
            holder.binding.textName.setText(vo.getMessage());
            holder.binding.llSubserviceDesc.setVisibility(View.GONE);
        }else{
            holder.binding.llSubserviceDesc.setVisibility(View.VISIBLE);
            if (vo.getService_info()!=null){
                holder.binding.textName.setText(vo.getService_info().getTitle());

                // The context is cast to Activity, so the adapter has to be built with an Activity
                // context.
                LayoutInflater inflater=((Activity) context).getLayoutInflater();

                // A description "A\nB" gives two lines "A" and "B". An empty description gives one
                // line with empty text, because splitting "" returns a single empty element.
                String[] arrOfStr = vo.getService_info().getDescription().split("\n");

                // Views are cleared before inflating because holders are recycled; without this,
                // lines from a previously bound row would pile up.
                holder.binding.llSubserviceDesc.removeAllViews();
                for(int j=0;j<arrOfStr.length;j++){
                    // Inflated with attachToRoot false so the layout params come from the parent,
                    // and then added explicitly.
                    View adView = inflater.inflate(R.layout.raw_subservice_description, holder.binding.llSubserviceDesc, false);
                    UserTextView  txtSubserviceDesc = (UserTextView) adView.findViewById(R.id.txt_subservice_desc);
                    txtSubserviceDesc.setText(arrOfStr[j]);
                    holder.binding.llSubserviceDesc.addView(adView);
                }
            }else {
                holder.binding.textName.setText(vo.getMessage());
                // Clears lines left over from a recycled row that showed a service.
                holder.binding.llSubserviceDesc.removeAllViews();
            }
        }

        if(vo.getBidCount()!=null){
            // A count of "3" is shown as "3 Bid".
            holder.binding.txtBidCnt.setText(vo.getBidCount() +" Bid");
        }else {
            holder.binding.txtBidCnt.setText("");
        }

        holder.binding.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, and the listener uses
                // it to index the caller's list.
                updateBookingListner.onSelect(position);
            }
        });
        holder.binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBookingListner.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appointmentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row's data binding so onBindViewHolder can reach its views directly.
         */
        ItemAppointmentListBinding binding;

        public MyViewHolder(@NonNull ItemAppointmentListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
