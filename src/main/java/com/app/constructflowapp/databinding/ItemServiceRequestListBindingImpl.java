/*
 * Wires the item_service_request_list layout by scanning the inflated tree once for its root and
 * ten id'd views and passing them up to the parent's fields. Because nothing is bound or observed,
 * the rebind cycle only raises and clears one dirty bit. invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.app.constructflowapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.constructflowapp.R;

public class ItemServiceRequestListBindingImpl extends ItemServiceRequestListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 10 and slot 0 is the root; the array size 11 in the constructor must
        // stay one above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_service, 1);
        sViewsWithIds.put(R.id.text_time, 2);
        sViewsWithIds.put(R.id.booking_layout, 3);
        sViewsWithIds.put(R.id.complete_layout, 4);
        sViewsWithIds.put(R.id.text_date_time, 5);
        sViewsWithIds.put(R.id.payment, 6);
        sViewsWithIds.put(R.id.price_text, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.float_price, 9);
        sViewsWithIds.put(R.id.txt_add_bid, 10);
    }
    /**
     * Root LinearLayout from slot 0, with no bound values; it is kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemServiceRequestListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemServiceRequestListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the argument for its id. R.id.booking_layout is at slot 3, so
        // bindings[3] becomes bookingLayout, the first view argument, and slot 1
        // (R.id.txt_service) fills the last one.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.app.constructflowapp.uc.UserTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.app.constructflowapp.uc.UserTextView) bindings[8]
            , (com.app.constructflowapp.uc.UserTextView) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[5]
            , (com.app.constructflowapp.uc.UserTextView) bindings[2]
            , (com.app.constructflowapp.uc.UserTextView) bindings[10]
            , (com.app.constructflowapp.uc.UserTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Guarantees one initial executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame instead of running it synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist on this binding, so every id is accepted and the value ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only resets the flag, which leaves hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
