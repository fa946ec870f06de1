/*
 * Concrete binding for activity_add_service, built on an existing view tree. mapBindings fills a
 * 9-slot array, with slot 0 holding the root LinearLayout and slots 1 to 8 the views in
 * sViewsWithIds. The constructor casts each slot to its field type. The layout declares no
 * variables, so rebinding only manages mDirtyFlags.
 */
package com.app.constructflowapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ActivityAddServiceBindingImpl extends ActivityAddServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here decide which array entry each field receives; for example,
        // rcy_subservices is slot 3 and becomes rcySubservices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.services_back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rcy_subservices, 3);
        sViewsWithIds.put(R.id.add_layout, 4);
        sViewsWithIds.put(R.id.edt_subservice_name, 5);
        sViewsWithIds.put(R.id.edt_subservice_desc, 6);
        sViewsWithIds.put(R.id.spn_service, 7);
        sViewsWithIds.put(R.id.img_add_subservice, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.app.constructflowapp.uc.UserEditText) bindings[6]
            , (com.app.constructflowapp.uc.UserEditText) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Spinner) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // requestRebind schedules executeBindings, so the binding reports pending work until that
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones starting value is overwritten with bit 0, the only flag this
                // binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, as there is no variable to set.
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
