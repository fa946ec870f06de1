package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;

/**
 * Holds the views of R.layout.activity_notification_list, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class ActivityNotificationListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RecyclerView rvNotificationList;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivityNotificationListBindingImpl.
   */
  protected ActivityNotificationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, NestedScrollView nestedView,
      LinearLayout nodataLayout, RecyclerView rvNotificationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.nestedView = nestedView;
    this.nodataLayout = nodataLayout;
    this.rvNotificationList = rvNotificationList;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationListBinding>inflateInternal(inflater, R.layout.activity_notification_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationListBinding>inflateInternal(inflater, R.layout.activity_notification_list, null, false, component);
  }

  /**
   * The view must be the root of an activity_notification_list layout, because the result is cast
   * to this type.
   */
  public static ActivityNotificationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNotificationListBinding)bind(component, view, R.layout.activity_notification_list);
  }
}
