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
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.activity_my_booking, one final field per view with an id. Each field
 * is set once in the constructor and is non-null, so each matching id must exist in that layout.
 */
public abstract class ActivityMyBookingBinding extends ViewDataBinding {
  @NonNull
  public final UserTextView completeBookings;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final UserTextView pendingBookings;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivityMyBookingBindingImpl.
   */
  protected ActivityMyBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserTextView completeBookings, ImageView ivBack, ImageView ivNotification,
      UserTextView pendingBookings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeBookings = completeBookings;
    this.ivBack = ivBack;
    this.ivNotification = ivNotification;
    this.pendingBookings = pendingBookings;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyBookingBinding>inflateInternal(inflater, R.layout.activity_my_booking, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyBookingBinding>inflateInternal(inflater, R.layout.activity_my_booking, null, false, component);
  }

  /**
   * The view must be the root of an activity_my_booking layout, because the result is cast to this
   * type.
   */
  public static ActivityMyBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBookingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyBookingBinding)bind(component, view, R.layout.activity_my_booking);
  }
}
