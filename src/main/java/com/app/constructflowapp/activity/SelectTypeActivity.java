/*
 * Lets the user pick a role and stores it under Constants.PREF_SELECT_TYPE. After a 100 ms delay
 * it starts the next screen as a fresh task that clears the back stack. Seekers go straight to
 * ServiceSeekerHomeActivity and providers go to LoginActivity.
 */
package com.app.constructflowapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.ActivitySelectTypeBinding;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

public class SelectTypeActivity extends AppCompatActivity {
    /**
     * Holds the last role picked, either "seeker" or "service provider".
     */
    String type;
    ActivitySelectTypeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SelectTypeActivity.this,R.layout.activity_select_type);

        binding.seekerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "seeker";
                // Saved before the delayed launch so the preference is already written when the
                // next screen starts.
                Pref.setValue(SelectTypeActivity.this, Constants.PREF_SELECT_TYPE, type);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SelectTypeActivity.this, ServiceSeekerHomeActivity.class);
                        // CLEAR_TASK with NEW_TASK removes this screen from the back stack, so
                        // Back on the next screen does not return here.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }, 100);
            }
        });

        binding.providerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "service provider";
                Pref.setValue(SelectTypeActivity.this, Constants.PREF_SELECT_TYPE, type);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SelectTypeActivity.this, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }, 100);
            }
        });
    }
}
