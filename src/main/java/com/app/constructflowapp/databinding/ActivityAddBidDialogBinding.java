/*
 * Gives typed access to the views of the activity_add_bid_dialog layout: one UserEditText, two
 * ImageViews and six UserTextViews. It declares no variables. The concrete subclass maps the
 * inflated views and passes them to the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind wraps a view that was already
 * inflated from it.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ActivityAddBidDialogBinding extends ViewDataBinding {
  @NonNull
  public final UserEditText edtBidAmt;

  @NonNull
  public final UserTextView floatPrice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final UserTextView priceText;

  @NonNull
  public final UserTextView txtAddBid;

  @NonNull
  public final UserTextView txtForgotPass;

  @NonNull
  public final UserTextView txtRequest;

  @NonNull
  public final UserTextView txtRequestDate;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0. The views arrive in
   * field order, not in the slot order of the layout's id map.
   */
  protected ActivityAddBidDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserEditText edtBidAmt, UserTextView floatPrice, ImageView ivClose, ImageView ivIcon,
      UserTextView priceText, UserTextView txtAddBid, UserTextView txtForgotPass,
      UserTextView txtRequest, UserTextView txtRequestDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtBidAmt = edtBidAmt;
    this.floatPrice = floatPrice;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.priceText = priceText;
    this.txtAddBid = txtAddBid;
    this.txtForgotPass = txtForgotPass;
    this.txtRequest = txtRequest;
    this.txtRequestDate = txtRequestDate;
  }

  @NonNull
  public static ActivityAddBidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the overload taking an inflater and a component inflates with no
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddBidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads do the actual inflating; the non-deprecated ones add the default
   * component and delegate here.
   */
  @NonNull
  @Deprecated
  public static ActivityAddBidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddBidDialogBinding>inflateInternal(inflater, R.layout.activity_add_bid_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddBidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddBidDialogBinding>inflateInternal(inflater, R.layout.activity_add_bid_dialog, null, false, component);
  }

  public static ActivityAddBidDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBidDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_add_bid_dialog for the returned binding's fields to match
    // its views.
    return (ActivityAddBidDialogBinding)bind(component, view, R.layout.activity_add_bid_dialog);
  }
}
