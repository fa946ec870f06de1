/*
 * Wires the item_seeker_booking layout by walking the inflated tree once, picking out its tagged
 * root and fifteen id'd views, and handing them to the parent's fields. No variables or observed
 * fields are handled, so rebinding tracks a single dirty bit. invalidateAll sets the bit and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package com.app.constructflowapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.constructflowapp.R;

public class ItemSeekerBookingBindingImpl extends ItemSeekerBookingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_booking, 1);
        sViewsWithIds.put(R.id.ll_main, 2);
        sViewsWithIds.put(R.id.text_header, 3);
        sViewsWithIds.put(R.id.text_name, 4);
        sViewsWithIds.put(R.id.ll_subservice_desc, 5);
        sViewsWithIds.put(R.id.ll_date_time, 6);
        sViewsWithIds.put(R.id.rl_date, 7);
        sViewsWithIds.put(R.id.text_date_time, 8);
        sViewsWithIds.put(R.id.txt_bid, 9);
        sViewsWithIds.put(R.id.txt_price, 10);
        sViewsWithIds.put(R.id.ll_buttons, 11);
        sViewsWithIds.put(R.id.txt_chat, 12);
        sViewsWithIds.put(R.id.txt_review, 13);
        sViewsWithIds.put(R.id.txt_complete, 14);
        sViewsWithIds.put(R.id.txt_cancel, 15);
    }
    /**
     * Root view from slot 0. Nothing is bound to it; it is held so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSeekerBookingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings makes one pass over root and returns a 16-element array indexed by the slots
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemSeekerBookingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are routed by id, not by position. R.id.txt_cancel was put at 15, so bindings[15]
        // fills the txtCancel argument even though that is the eleventh view parameter. The 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[8]
            , (com.app.constructflowapp.uc.UserTextView) bindings[3]
            , (com.app.constructflowapp.uc.UserTextView) bindings[4]
            , (com.app.constructflowapp.uc.UserTextView) bindings[9]
            , (com.app.constructflowapp.uc.UserTextView) bindings[15]
            , (com.app.constructflowapp.uc.UserTextView) bindings[12]
            , (com.app.constructflowapp.uc.UserTextView) bindings[14]
            , (com.app.constructflowapp.uc.UserTextView) bindings[10]
            , (com.app.constructflowapp.uc.UserTextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that the data binding layout leaves on the root, now that
        // mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces one initial pass through executeBindings and replaces the all-ones starting value
        // with bit 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so the all-ones starting value also reads as
            // true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held, so the id and value are ignored and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 nothing is observed, so no change ever needs a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is written to the views; a rebind only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
