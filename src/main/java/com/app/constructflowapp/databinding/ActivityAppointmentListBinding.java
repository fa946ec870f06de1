/*
 * Typed handle to the activity_appointment_list layout, exposing nine views: the ImageViews ivBack
 * and ivNotification, a NestedScrollView mainLayout, a RelativeLayout rlTopBar, a RecyclerView
 * rvRequestList, a LinearLayout nodataLayout, and the UserTextViews noDataHeader, noDataText and
 * txtTitle. A subclass finds these views and passes them up through the constructor. The static
 * methods either inflate the layout or wrap an existing view, and all of them resolve to
 * inflateInternal or bind with R.layout.activity_appointment_list.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ActivityAppointmentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final UserTextView noDataHeader;

  @NonNull
  public final UserTextView noDataText;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvRequestList;

  @NonNull
  public final UserTextView txtTitle;

  /**
   * Every argument becomes a final non-null field, so the caller must find all nine views before
   * constructing; _localFieldCount tells the parent how many fields it observes.
   */
  protected ActivityAppointmentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivNotification,
      NestedScrollView mainLayout, UserTextView noDataHeader, UserTextView noDataText,
      LinearLayout nodataLayout, RelativeLayout rlTopBar, RecyclerView rvRequestList,
      UserTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivNotification = ivNotification;
    this.mainLayout = mainLayout;
    this.noDataHeader = noDataHeader;
    this.noDataText = noDataText;
    this.nodataLayout = nodataLayout;
    this.rlTopBar = rlTopBar;
    this.rvRequestList = rvRequestList;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityAppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads perform the inflation; the other two only supply the default
   * component before calling them.
   */
  @NonNull
  @Deprecated
  public static ActivityAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppointmentListBinding>inflateInternal(inflater, R.layout.activity_appointment_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAppointmentListBinding>inflateInternal(inflater, R.layout.activity_appointment_list, null, false, component);
  }

  public static ActivityAppointmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from activity_appointment_list for the cast to the returned
   * binding to hold.
   */
  @Deprecated
  public static ActivityAppointmentListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAppointmentListBinding)bind(component, view, R.layout.activity_appointment_list);
  }
}
