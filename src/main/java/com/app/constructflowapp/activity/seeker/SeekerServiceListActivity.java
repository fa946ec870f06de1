/*
 * Shows one category's offerings under two tabs, Services and Repair, each a fragment placed into
 * continer_booking. readExtra must run before init, because init builds the first fragment's
 * arguments from categoryId and location. Each tab click restyles both labels and replaces the
 * container's fragment with a new one given those same two values. The providers button forwards
 * this screen's extras unchanged.
 */
package com.app.constructflowapp.activity.seeker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.SeekerServiceDetailActivity;
import com.app.constructflowapp.databinding.ActivitySeekerServiceListBinding;
import com.app.constructflowapp.fragment.RepairServiceFragment;
import com.app.constructflowapp.fragment.ServiceListingFragment;
import com.app.constructflowapp.utils.Constants;

public class SeekerServiceListActivity extends AppCompatActivity {

    ActivitySeekerServiceListBinding binding;
    FragmentManager fragmentManager;
    Dialog mDialog;
    /**
     * Filled from the "id", "location" and "service_image" extras; each stays empty when its extra
     * is absent.
     */
    String service_image = "", location = "", categoryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SeekerServiceListActivity.this, R.layout.activity_seeker_service_list);
        readExtra();
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        binding.txtTitle.setText(getIntent().getExtras().getString("category_name"));
        // The screen opens on the Services tab. White text on the dark background marks the
        // selected label, matching what a Services click sets.
        binding.txtServices.setTextColor(getResources().getColor(R.color.white));
        binding.txtRepair.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        binding.txtServices.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
        binding.txtRepair.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));


        ServiceListingFragment fragment = new ServiceListingFragment();
        Bundle b = new Bundle();
        b.putString(Constants.ARG_CATEGORY_ID, categoryId);
        b.putString(Constants.ARG_LOCATION, location);
        fragment.setArguments(b);
        FragmentTransaction tr = fragmentManager.beginTransaction();
        // replace drops whatever fragment the container holds. Both tabs use the tag "Complete",
        // so the tag does not tell them apart.
        tr.replace(R.id.continer_booking, fragment, "Complete");
        tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tr.commit();

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the category's providers, passing on this screen's own extras ("id", "location", "service_image").
        findViewById(R.id.txt_providers).setOnClickListener(view -> startActivity(new Intent(this, SeekerServiceDetailActivity.class).putExtras(getIntent().getExtras())));

        binding.txtServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.txtServices.setTextColor(getResources().getColor(R.color.white));
                binding.txtRepair.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                binding.txtServices.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                binding.txtRepair.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));


                // A fresh fragment is built on every click, even when Services is already shown,
                // so its state starts over from these arguments.
                ServiceListingFragment serviceListingFragment = new ServiceListingFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Constants.ARG_CATEGORY_ID, categoryId);
                bundle.putString(Constants.ARG_LOCATION, location);
                serviceListingFragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.continer_booking, serviceListingFragment, "Complete");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }
        });
        binding.txtRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.txtRepair.setTextColor(getResources().getColor(R.color.white));
                binding.txtServices.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                binding.txtRepair.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_black));
                binding.txtServices.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white));


                // Works like the Services tab, but with the selected styling swapped and a
                // RepairServiceFragment given the same category and location.
                RepairServiceFragment repairServiceFragment = new RepairServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Constants.ARG_CATEGORY_ID, categoryId);
                bundle.putString(Constants.ARG_LOCATION, location);
                repairServiceFragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.continer_booking, repairServiceFragment, "Complete");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }
        });
    }

    /**
     * The category id arrives under the plain key "id", not under Constants.ARG_CATEGORY_ID, which
     * is the key used for the fragment arguments.
     */
    private void readExtra() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("id"))
                categoryId = getIntent().getStringExtra("id");
            if (getIntent().hasExtra("location"))
                location = getIntent().getStringExtra("location");
            if (getIntent().hasExtra("service_image"))
                service_image = getIntent().getStringExtra("service_image");
        }
    }
}
