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
 * Holds the views of R.layout.activity_seeker_service_list, one final field per view with an id.
 * Each field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class ActivitySeekerServiceListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final UserTextView txtRepair;

  @NonNull
  public final UserTextView txtServices;

  @NonNull
  public final UserTextView txtTitle;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivitySeekerServiceListBindingImpl.
   */
  protected ActivitySeekerServiceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, UserTextView txtRepair, UserTextView txtServices,
      UserTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.txtRepair = txtRepair;
    this.txtServices = txtServices;
    this.txtTitle = txtTitle;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivitySeekerServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeekerServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySeekerServiceListBinding>inflateInternal(inflater, R.layout.activity_seeker_service_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivitySeekerServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeekerServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySeekerServiceListBinding>inflateInternal(inflater, R.layout.activity_seeker_service_list, null, false, component);
  }

  /**
   * The view must be the root of an activity_seeker_service_list layout, because the result is cast
   * to this type.
   */
  public static ActivitySeekerServiceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySeekerServiceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySeekerServiceListBinding)bind(component, view, R.layout.activity_seeker_service_list);
  }
}
