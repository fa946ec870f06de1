/*
 * Holds typed references to the five views with ids in item_notification_list: a LinearLayout, a
 * RelativeLayout and three UserTextViews. The static inflate and bind methods pass that layout id
 * and a binding component to ViewDataBinding. The protected constructor receives the found views
 * in a fixed order.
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

public abstract class ItemNotificationListBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null and is set only by the constructor.
   */
  @NonNull
  public final LinearLayout bookingLayout;

  @NonNull
  public final RelativeLayout completeLayout;

  @NonNull
  public final UserTextView textDateTime;

  @NonNull
  public final UserTextView textName;

  @NonNull
  public final UserTextView textTime;

  /**
   * The three UserTextView parameters share a type. If textDateTime, textName and textTime are
   * swapped, the code still compiles but the views are mislabeled.
   */
  protected ItemNotificationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bookingLayout, RelativeLayout completeLayout, UserTextView textDateTime,
      UserTextView textName, UserTextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingLayout = bookingLayout;
    this.completeLayout = completeLayout;
    this.textDateTime = textDateTime;
    this.textName = textName;
    this.textTime = textTime;
  }

  /**
   * Inflates with root's layout params; attachToRoot decides whether the view is added to root
   * now.
   */
  @NonNull
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component, which the non-deprecated forms call with the default
   * component.
   */
  @NonNull
  @Deprecated
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationListBinding>inflateInternal(inflater, R.layout.item_notification_list, root, attachToRoot, component);
  }

  /**
   * With no parent, the view stays detached and gets no parent layout params.
   */
  @NonNull
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationListBinding>inflateInternal(inflater, R.layout.item_notification_list, null, false, component);
  }

  /**
   * Wraps an existing item_notification_list view, using the default component.
   */
  public static ItemNotificationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from item_notification_list.
    return (ItemNotificationListBinding)bind(component, view, R.layout.item_notification_list);
  }
}
