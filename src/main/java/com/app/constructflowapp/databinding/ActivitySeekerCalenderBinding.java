/*
 * Abstract holder for the seeker calendar screen. It exposes a calendar view, a back image, five
 * UserTextView labels and a schedule row as public final fields, plus static inflate and bind
 * entry points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_seeker_calender, and every bind overload ends in the base bind with that same
 * layout. The caller gets the binding object the data binding library creates for that layout,
 * typed as this class.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applandeo.materialcalendarview.CalendarView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.activity_seeker_calender, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class ActivitySeekerCalenderBinding extends ViewDataBinding {
  /**
   * CalendarView comes from the com.applandeo material calendar library, not from the platform
   * widget set.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final UserTextView monthText;

  @NonNull
  public final RelativeLayout rlScheduleAppointment;

  @NonNull
  public final UserTextView time;

  @NonNull
  public final UserTextView txtDate;

  @NonNull
  public final UserTextView txtEndTime;

  @NonNull
  public final UserTextView txtStartTime;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivitySeekerCalenderBindingImpl.
   */
  protected ActivitySeekerCalenderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, ImageView ivBack, UserTextView monthText,
      RelativeLayout rlScheduleAppointment, UserTextView time, UserTextView txtDate,
      UserTextView txtEndTime, UserTextView txtStartTime) {
    // The base class sizes its observed-field tracking by _localFieldCount. The Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.ivBack = ivBack;
    this.monthText = monthText;
    this.rlScheduleAppointment = rlScheduleAppointment;
    this.time = time;
    this.txtDate = txtDate;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  @NonNull
  public static ActivitySeekerCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component in place of an explicit one, as the other
    // non-deprecated overloads do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeekerCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With attachToRoot false but a
    // non-null root, root only supplies the layout params for the new tree's root.
    return ViewDataBinding.<ActivitySeekerCalenderBinding>inflateInternal(inflater, R.layout.activity_seeker_calender, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySeekerCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeekerCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated tree stays detached. The caller must attach
    // getRoot() itself, for example through setContentView.
    return ViewDataBinding.<ActivitySeekerCalenderBinding>inflateInternal(inflater, R.layout.activity_seeker_calender, null, false, component);
  }

  /**
   * The view must be the root of an activity_seeker_calender layout, because the result is cast to
   * this type.
   */
  public static ActivitySeekerCalenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySeekerCalenderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySeekerCalenderBinding)bind(component, view, R.layout.activity_seeker_calender);
  }
}
