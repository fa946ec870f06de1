/*
 * A Dialog that inflates its terms layout through data binding in onCreate and closes itself when
 * the close icon is tapped.
 */
package com.app.constructflowapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.app.constructflowapp.R;
import com.app.constructflowapp.databinding.DialogLayoutTermsConditionBinding;

/**
 * Shows the terms and conditions text; the close button dismisses it.
 */
public class TermsConditionDialog extends Dialog {

    Activity activity;
    DialogLayoutTermsConditionBinding binding;

    public TermsConditionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; asking for a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the activity's inflater and no parent, so the dialog window sizes the root
        // view.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_layout_terms_condition, null, false);
        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
