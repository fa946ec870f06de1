/*
 * Concrete binding for activity_seeker_calender. It finds eight views by id plus the LinearLayout
 * root, hands the views to the abstract class's fields, and marks itself dirty so a first rebind
 * is scheduled. No variables or observable fields are bound, so executeBindings only clears the
 * dirty flag.
 */
package com.app.constructflowapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ActivitySeekerCalenderBindingImpl extends ActivitySeekerCalenderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 are assigned in this order, which differs from the alphabetical field
        // order. Slot 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.calendarView, 2);
        sViewsWithIds.put(R.id.txt_date, 3);
        sViewsWithIds.put(R.id.month_text, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.txt_start_time, 6);
        sViewsWithIds.put(R.id.txt_end_time, 7);
        sViewsWithIds.put(R.id.rl_schedule_appointment, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySeekerCalenderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are needed: the root at 0 plus the 8 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * For example, txtDate is the sixth view parameter and takes slot 3, while txtStartTime is the
     * last parameter and takes slot 6.
     */
    private ActivitySeekerCalenderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.applandeo.materialcalendarview.CalendarView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.app.constructflowapp.uc.UserTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.app.constructflowapp.uc.UserTextView) bindings[5]
            , (com.app.constructflowapp.uc.UserTextView) bindings[3]
            , (com.app.constructflowapp.uc.UserTextView) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the flag and requesting a rebind makes executeBindings run after construction.
        // From then on, hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked, because sIncludes is null and there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so a field change never triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
