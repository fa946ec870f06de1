/*
 * Concrete binding for activity_add_bid_dialog. During construction mapBindings walks the inflated
 * tree and fills a 10-slot array: slot 0 is the root LinearLayout and slots 1 to 9 are the views
 * listed in sViewsWithIds. The constructor casts each slot and hands it to the parent. With no
 * variables or observed fields, the binding cycle comes down to the dirty flag: invalidateAll sets
 * it, hasPendingBindings reports it and executeBindings clears it.
 */
package com.app.constructflowapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ActivityAddBidDialogBindingImpl extends ActivityAddBidDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; the 10 passed to
        // mapBindings is one more than the largest slot, to make room for the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.txt_forgot_pass, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.txt_request, 4);
        sViewsWithIds.put(R.id.txt_request_date, 5);
        sViewsWithIds.put(R.id.price_text, 6);
        sViewsWithIds.put(R.id.edt_bid_amt, 7);
        sViewsWithIds.put(R.id.float_price, 8);
        sViewsWithIds.put(R.id.txt_add_bid, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddBidDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddBidDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.app.constructflowapp.uc.UserEditText) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.app.constructflowapp.uc.UserTextView) bindings[6]
            , (com.app.constructflowapp.uc.UserTextView) bindings[9]
            , (com.app.constructflowapp.uc.UserTextView) bindings[2]
            , (com.app.constructflowapp.uc.UserTextView) bindings[4]
            , (com.app.constructflowapp.uc.UserTextView) bindings[5]
            );
        // setTag(null) clears the root's tag once mapping is done, and setRootTag then links the
        // root view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag here; the field starts with all bits set, and this call
                // replaces that value.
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
            // There are no expressions to evaluate, so executing only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and reported as set; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
