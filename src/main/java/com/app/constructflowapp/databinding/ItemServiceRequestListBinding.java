/*
 * Exposes the ten views of the item_service_request_list layout as final fields and the factories
 * that produce a binding for it. Each factory either inflates R.layout.item_service_request_list
 * through ViewDataBinding.inflateInternal or wraps an existing view through the protected bind.
 * The overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads that take one. The concrete subclass supplies every view once through the constructor.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemServiceRequestListBinding extends ViewDataBinding {
    /**
     * Held as a LinearLayout, while completeLayout is a RelativeLayout; code that casts their
     * layout params has to match these types.
     */
    @NonNull
    public final LinearLayout bookingLayout;

    @NonNull
    public final RelativeLayout completeLayout;

    @NonNull
    public final UserTextView floatPrice;

    @NonNull
    public final LinearLayout payment;

    @NonNull
    public final UserTextView price;

    @NonNull
    public final UserTextView priceText;

    @NonNull
    public final UserTextView textDateTime;

    @NonNull
    public final UserTextView textTime;

    @NonNull
    public final UserTextView txtAddBid;

    @NonNull
    public final UserTextView txtService;

    /**
     * Views are taken in alphabetical field order, from bookingLayout to txtService. Seven of the
     * ten arguments are UserTextView, so an argument put in the wrong position still compiles but
     * points a field at the wrong view.
     */
    protected ItemServiceRequestListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            LinearLayout bookingLayout, RelativeLayout completeLayout,
                                            UserTextView floatPrice, LinearLayout payment, UserTextView price,
                                            UserTextView priceText, UserTextView textDateTime, UserTextView textTime,
                                            UserTextView txtAddBid, UserTextView txtService) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookingLayout = bookingLayout;
        this.completeLayout = completeLayout;
        this.floatPrice = floatPrice;
        this.payment = payment;
        this.price = price;
        this.priceText = priceText;
        this.textDateTime = textDateTime;
        this.textTime = textTime;
        this.txtAddBid = txtAddBid;
        this.txtService = txtService;
    }

    /**
     * When root is non-null, its layout params are applied to the new root, and attachToRoot
     * decides whether the view is added to root as well.
     */
    @NonNull
    public static ItemServiceRequestListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component object is forwarded without change to inflateInternal together with this
     * layout id.
     */
    @Deprecated
    @NonNull
    public static ItemServiceRequestListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemServiceRequestListBinding>inflateInternal(inflater, R.layout.item_service_request_list, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the new root has no container layout params and is not attached.
     */
    @NonNull
    public static ItemServiceRequestListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fixes root to null and attachToRoot to false around the supplied component.
     */
    @Deprecated
    @NonNull
    public static ItemServiceRequestListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<ItemServiceRequestListBinding>inflateInternal(inflater, R.layout.item_service_request_list, null, false, component);
    }

    /**
     * Reuses a view already inflated from item_service_request_list instead of inflating a new
     * one.
     */
    public static ItemServiceRequestListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast depends on the layout id mapping to a subclass of this type.
     */
    @Deprecated
    public static ItemServiceRequestListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemServiceRequestListBinding)bind(component, view, R.layout.item_service_request_list);
    }
}
