/*
 * Concrete binding for item_right_chat that finds its views once through mapBindings and casts
 * them into the parent's fields. The static table fixes the slot for each id, and slot 0 is the
 * root LinearLayout. Rebind handling works through a single dirty flag. With no variables or
 * observed fields, executeBindings only clears it.
 */
package com.app.constructflowapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ItemRightChatBindingImpl extends ItemRightChatBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen ids fill slots 1 to 13 and slot 0 is kept for the root, which gives the size of
        // 14 passed to mapBindings. Indexes must stay unique and below that size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_message_time, 1);
        sViewsWithIds.put(R.id.card_image, 2);
        sViewsWithIds.put(R.id.iv_right_profile, 3);
        sViewsWithIds.put(R.id.rl_right_msg, 4);
        sViewsWithIds.put(R.id.txt_right_msg, 5);
        sViewsWithIds.put(R.id.txt_message_right_time, 6);
        sViewsWithIds.put(R.id.rl_right_img, 7);
        sViewsWithIds.put(R.id.card_right_attachment, 8);
        sViewsWithIds.put(R.id.iv_right_attachment, 9);
        sViewsWithIds.put(R.id.txt_img_right_time, 10);
        sViewsWithIds.put(R.id.rl_right_doc, 11);
        sViewsWithIds.put(R.id.txt_right_doc, 12);
        sViewsWithIds.put(R.id.txt_doc_right_time, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the root once through mapBindings and passes the array to the private constructor.
     */
    public ItemRightChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemRightChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Casts follow the parent's parameter order. For example, slot 2 (card_image) goes first
        // as cardImage, and slot 5 (txt_right_msg) goes last as txtRightMsg. A changed view type
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.app.constructflowapp.uc.UserTextView) bindings[13]
            , (com.app.constructflowapp.uc.UserTextView) bindings[10]
            , (com.app.constructflowapp.uc.UserTextView) bindings[6]
            , (com.app.constructflowapp.uc.UserTextView) bindings[1]
            , (com.app.constructflowapp.uc.UserTextView) bindings[12]
            , (com.app.constructflowapp.uc.UserTextView) bindings[5]
            );
        // Slot 0 is the root. Its plain tag is cleared after mapBindings has read it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root for later bind lookups on the same view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock, then asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. The read takes the same lock as the writers.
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
     * Every id is accepted and the value is ignored, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No fields are observed, so no change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, which makes hasPendingBindings false. The flags start all-ones and
     * become 0x1 through the constructor's invalidateAll.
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
