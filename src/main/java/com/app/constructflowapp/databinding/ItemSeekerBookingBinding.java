/*
 * Gives typed access to the fifteen views of the item_seeker_booking layout, plus the entry points
 * that produce a binding for it. A binding is produced either by inflating that layout or by
 * wrapping a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal
 * or the protected bind with R.layout.item_seeker_booking, so the object returned is the concrete
 * binding the data binding library maps to that layout id. The subclass constructor hands each
 * view in once, and the fields are final, so one binding stays tied to one view hierarchy for its
 * whole life.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemSeekerBookingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBooking;

    @NonNull
    public final LinearLayout llButtons;

    @NonNull
    public final LinearLayout llDateTime;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final LinearLayout llSubserviceDesc;

    @NonNull
    public final RelativeLayout rlDate;

    @NonNull
    public final UserTextView textDateTime;

    @NonNull
    public final UserTextView textHeader;

    @NonNull
    public final UserTextView textName;

    @NonNull
    public final UserTextView txtBid;

    @NonNull
    public final UserTextView txtCancel;

    @NonNull
    public final UserTextView txtChat;

    @NonNull
    public final UserTextView txtComplete;

    @NonNull
    public final UserTextView txtPrice;

    @NonNull
    public final UserTextView txtReview;

    /**
     * Views arrive in alphabetical field order, not layout order, and each is stored as-is.
     * Several arguments share the UserTextView type, so a subclass that swaps two of them still
     * compiles but wires the wrong view to a field. _localFieldCount tells the base class how many
     * observable fields it must track.
     */
    protected ItemSeekerBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView ivBooking, LinearLayout llButtons, LinearLayout llDateTime,
                                       LinearLayout llMain, LinearLayout llSubserviceDesc, RelativeLayout rlDate,
                                       UserTextView textDateTime, UserTextView textHeader, UserTextView textName,
                                       UserTextView txtBid, UserTextView txtCancel, UserTextView txtChat,
                                       UserTextView txtComplete, UserTextView txtPrice, UserTextView txtReview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBooking = ivBooking;
        this.llButtons = llButtons;
        this.llDateTime = llDateTime;
        this.llMain = llMain;
        this.llSubserviceDesc = llSubserviceDesc;
        this.rlDate = rlDate;
        this.textDateTime = textDateTime;
        this.textHeader = textHeader;
        this.textName = textName;
        this.txtBid = txtBid;
        this.txtCancel = txtCancel;
        this.txtChat = txtChat;
        this.txtComplete = txtComplete;
        this.txtPrice = txtPrice;
        this.txtReview = txtReview;
    }

    /**
     * Fills in DataBindingUtil's default component. When root is non-null, its layout params size
     * the new root view; attachToRoot decides whether the view is also added to root.
     */
    @NonNull
    public static ItemSeekerBookingBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands the caller's component through unchanged to inflateInternal, together with this layout
     * id.
     */
    @Deprecated
    @NonNull
    public static ItemSeekerBookingBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSeekerBookingBinding>inflateInternal(inflater, R.layout.item_seeker_booking, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container and stays
     * detached until a caller adds it.
     */
    @NonNull
    public static ItemSeekerBookingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fixes root to null and attachToRoot to false, and leaves only the component to the caller.
     */
    @Deprecated
    @NonNull
    public static ItemSeekerBookingBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return ViewDataBinding.<ItemSeekerBookingBinding>inflateInternal(inflater, R.layout.item_seeker_booking, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one. The view has to be the root of an
     * item_seeker_booking layout for the cast in the next overload to hold.
     */
    public static ItemSeekerBookingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast succeeds only because the layout id maps to a subclass of this type.
     */
    @Deprecated
    public static ItemSeekerBookingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSeekerBookingBinding)bind(component, view, R.layout.item_seeker_booking);
    }
}
