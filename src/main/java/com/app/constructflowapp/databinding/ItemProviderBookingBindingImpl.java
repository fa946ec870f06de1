/*
 * Concrete binding for item_provider_booking that collects the layout's views into a twelve-slot
 * array through mapBindings and passes them to the parent's fields. The id table below fixes which
 * slot each view uses, and slot 0 holds the root LinearLayout. Invalidation and pending checks run
 * through one dirty flag. Since no variables or observed fields exist, executeBindings changes no
 * view.
 */
package com.app.constructflowapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ItemProviderBookingBindingImpl extends ItemProviderBookingBinding  {

    /**
     * No included layouts, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven ids use slots 1 to 11 and slot 0 is the root, so mapBindings gets a size of 12.
        // Each index must be unique and smaller than that size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_booking, 1);
        sViewsWithIds.put(R.id.ll_main, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.text_time, 4);
        sViewsWithIds.put(R.id.ll_pay, 5);
        sViewsWithIds.put(R.id.text_user_name, 6);
        sViewsWithIds.put(R.id.price_text, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.float_price, 9);
        sViewsWithIds.put(R.id.ll_buttons, 10);
        sViewsWithIds.put(R.id.txt_chat, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Scans the root once through mapBindings, then delegates to the private constructor.
     */
    public ItemProviderBookingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemProviderBookingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order. For example, slot 9 (float_price) comes
        // first as floatPrice, and slot 1 (iv_booking) second as ivBooking. If a view's type in
        // the layout changes, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.app.constructflowapp.uc.UserTextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.app.constructflowapp.uc.UserTextView) bindings[8]
            , (com.app.constructflowapp.uc.UserTextView) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[3]
            , (com.app.constructflowapp.uc.UserTextView) bindings[4]
            , (com.app.constructflowapp.uc.UserTextView) bindings[6]
            , (com.app.constructflowapp.uc.UserTextView) bindings[11]
            );
        // Slot 0 is the root. Its plain tag is cleared after mapBindings has consumed it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root, so that bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while the flags are non-zero. The check reads under the lock that the
     * writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id and ignores the value, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to zero. The flags start all-ones and are set to 0x1 by the
     * constructor's invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
