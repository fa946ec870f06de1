/*
 * Takes a repair description and, when the accept control is tapped, opens SeekerCalenderActivity
 * with the category id, the description, the location and the repair service type. readExtra
 * copies the category and location from the arguments before init wires the click handler, which
 * reads those fields each time it runs.
 */
package com.app.constructflowapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.seeker.SeekerCalenderActivity;
import com.app.constructflowapp.adapter.SeekerServiceListAdapter;
import com.app.constructflowapp.databinding.FragmentRepairServiceBinding;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.utils.Constants;

import java.util.ArrayList;

public class RepairServiceFragment extends Fragment {

    FragmentRepairServiceBinding binding;
    Context mContext;
    SeekerServiceListAdapter providerListAdapter;
    ArrayList<ServiceVo> serviceList = new ArrayList<>();
    private Dialog mDialog;
    String available = "0", categoryID = "", repairMsg = "";
    String location;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from onAttach and is used later for the intent and for toasts.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_repair_service, container, false);
        readExtra();
        init();
        return binding.getRoot();
    }

    private void init() {
        binding.rlAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairMsg = binding.edtDescription.getText().toString();
                // Only an empty description is rejected, so a description made only of spaces goes
                // through.
                if (!repairMsg.isEmpty()) {
                    Intent intent = new Intent(mContext, SeekerCalenderActivity.class);
                    intent.putExtra(Constants.ARG_CATEGORY_ID, categoryID);
                    intent.putExtra(Constants.ARG_REPAIR_MSG, repairMsg);
                    // location stays null when the arguments had no location, or no category id,
                    // and is then sent as a null extra.
                    intent.putExtra(Constants.ARG_LOCATION, location);
                    intent.putExtra(Constants.ARG_SERVICE_TYPE, Constants.TYPE_REPAIR);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "Please add repair service message", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void readExtra() {
        // The location is read only when a category id is also present. Without a category id,
        // categoryID stays "" and location stays null.
        if (getArguments() != null && getArguments().containsKey(Constants.ARG_CATEGORY_ID)) {
            categoryID = getArguments().getString(Constants.ARG_CATEGORY_ID);
            if (getArguments().containsKey(Constants.ARG_LOCATION)) {
                location = getArguments().getString(Constants.ARG_LOCATION);
            }
        }
    }
}
