package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.item_appointment_list, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class ItemAppointmentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSubserviceDesc;

  @NonNull
  public final UserTextView textDateTime;

  @NonNull
  public final UserTextView textName;

  @NonNull
  public final UserTextView txtBidCnt;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ItemAppointmentListBindingImpl.
   */
  protected ItemAppointmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, LinearLayout llMain, LinearLayout llSubserviceDesc,
      UserTextView textDateTime, UserTextView textName, UserTextView txtBidCnt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.llMain = llMain;
    this.llSubserviceDesc = llSubserviceDesc;
    this.textDateTime = textDateTime;
    this.textName = textName;
    this.txtBidCnt = txtBidCnt;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ItemAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAppointmentListBinding>inflateInternal(inflater, R.layout.item_appointment_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ItemAppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppointmentListBinding>inflateInternal(inflater, R.layout.item_appointment_list, null, false, component);
  }

  /**
   * The view must be the root of an item_appointment_list layout, because the result is cast to
   * this type.
   */
  public static ItemAppointmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppointmentListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppointmentListBinding)bind(component, view, R.layout.item_appointment_list);
  }
}
