/*
 * Exposes the eight views of the item_service_list layout as final fields and offers the inflate
 * and bind routes that produce a binding for that layout. The overloads without a component fill
 * in DataBindingUtil's default component and delegate to the deprecated ones. Those pass
 * R.layout.item_service_list to the base class, and what comes back is the concrete subclass the
 * library maps to that layout.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemServiceListBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View bottomView;

    /**
     * Held as a RadioButton, so its checked state follows RadioButton behaviour whatever the field
     * name suggests.
     */
    @NonNull
    public final RadioButton checkboxImage;

    @NonNull
    public final ImageView imgSubserviceDelete;

    @NonNull
    public final LinearLayout llSubserviceDesc;

    @NonNull
    public final LinearLayout payment;

    @NonNull
    public final UserTextView txtServiceName;

    @NonNull
    public final UserTextView txtSubserviceCents;

    @NonNull
    public final UserTextView txtSubserviceDollers;

    /**
     * Parameters follow the alphabetical field order from bottomView to txtSubserviceDollers, and
     * a subclass has to pass its views in exactly that order. Three UserTextView arguments sit
     * side by side, so a swap among them still compiles.
     */
    protected ItemServiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     View bottomView, RadioButton checkboxImage, ImageView imgSubserviceDelete,
                                     LinearLayout llSubserviceDesc, LinearLayout payment, UserTextView txtServiceName,
                                     UserTextView txtSubserviceCents, UserTextView txtSubserviceDollers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.checkboxImage = checkboxImage;
        this.imgSubserviceDelete = imgSubserviceDelete;
        this.llSubserviceDesc = llSubserviceDesc;
        this.payment = payment;
        this.txtServiceName = txtServiceName;
        this.txtSubserviceCents = txtSubserviceCents;
        this.txtSubserviceDollers = txtSubserviceDollers;
    }

    /**
     * A non-null root supplies layout params for the new view; attachToRoot chooses whether the
     * view is also added to it.
     */
    @NonNull
    public static ItemServiceListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the given component straight to inflateInternal along with this layout id.
     */
    @Deprecated
    @NonNull
    public static ItemServiceListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemServiceListBinding>inflateInternal(inflater, R.layout.item_service_list, root, attachToRoot, component);
    }

    /**
     * Inflated without a parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ItemServiceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null root and a false attach flag are fixed here; only the component varies.
     */
    @Deprecated
    @NonNull
    public static ItemServiceListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        return ViewDataBinding.<ItemServiceListBinding>inflateInternal(inflater, R.layout.item_service_list, null, false, component);
    }

    /**
     * For a view already inflated from item_service_list; no new views are created.
     */
    public static ItemServiceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemServiceListBinding bind(@NonNull View view, @Nullable Object component) {
        // Holds only when the view's layout id maps to this binding type.
        return (ItemServiceListBinding)bind(component, view, R.layout.item_service_list);
    }
}
