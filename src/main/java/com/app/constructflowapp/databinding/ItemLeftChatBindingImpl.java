/*
 * Concrete binding for item_left_chat that finds the layout's views once, at construction, and
 * passes them into the abstract parent's fields. A static table maps each view id to a slot in the
 * array that mapBindings fills, and slot 0 holds the root LinearLayout. The dirty-flag methods
 * follow the ViewDataBinding rebind cycle. Because there are no variables or observed fields, a
 * rebind changes no view and only clears the flag.
 */
package com.app.constructflowapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ItemLeftChatBindingImpl extends ItemLeftChatBinding  {

    /**
     * No layouts are included, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 14 and slot 0 is kept for the root, which is why mapBindings is
        // given a size of 15. Each index must be unique and smaller than that size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_message_time, 1);
        sViewsWithIds.put(R.id.ll_message_one, 2);
        sViewsWithIds.put(R.id.card_image, 3);
        sViewsWithIds.put(R.id.iv_left_profile, 4);
        sViewsWithIds.put(R.id.rl_left_msg, 5);
        sViewsWithIds.put(R.id.txt_left_msg, 6);
        sViewsWithIds.put(R.id.txt_message_left_time, 7);
        sViewsWithIds.put(R.id.rl_left_img, 8);
        sViewsWithIds.put(R.id.card_left_attachment, 9);
        sViewsWithIds.put(R.id.iv_left_attachment, 10);
        sViewsWithIds.put(R.id.txt_img_left_time, 11);
        sViewsWithIds.put(R.id.rl_left_doc, 12);
        sViewsWithIds.put(R.id.txt_left_doc, 13);
        sViewsWithIds.put(R.id.txt_doc_left_time, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the root's view tree once through mapBindings and hands the filled array to the
     * private constructor.
     */
    public ItemLeftChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemLeftChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // A local field count of zero means nothing is observed. Each slot is cast in the parent's
        // parameter order, not in slot order. For example, slot 3 (card_image) goes first as
        // cardImage, and slot 1 (txt_message_time) goes last as txtMessageTime. If a view's type
        // in the layout changes, the cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.app.constructflowapp.uc.UserTextView) bindings[14]
            , (com.app.constructflowapp.uc.UserTextView) bindings[11]
            , (com.app.constructflowapp.uc.UserTextView) bindings[13]
            , (com.app.constructflowapp.uc.UserTextView) bindings[6]
            , (com.app.constructflowapp.uc.UserTextView) bindings[7]
            , (com.app.constructflowapp.uc.UserTextView) bindings[1]
            );
        // Slot 0 is the root layout. Its plain tag is cleared because mapBindings has already read
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, 0x1, under the lock, then asks the base class to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. The check reads under the same lock that
     * the writers use.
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
     * Ignores both the id and the value and returns true for every call, since the binding has no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so this always reports that nothing changed and never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions need applying. Resetting the flags to zero is the only work, and it makes
     * hasPendingBindings return false. The flags start with every bit set, and the constructor's
     * invalidateAll replaces that with 0x1.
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
