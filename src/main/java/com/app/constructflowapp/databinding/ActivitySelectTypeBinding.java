package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.activity_select_type, one final field per view with an id. Each field
 * is set once in the constructor and is non-null, so each matching id must exist in that layout.
 */
public abstract class ActivitySelectTypeBinding extends ViewDataBinding {
  @NonNull
  public final UserTextView providerText;

  @NonNull
  public final UserTextView seekerText;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivitySelectTypeBindingImpl.
   */
  protected ActivitySelectTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserTextView providerText, UserTextView seekerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.providerText = providerText;
    this.seekerText = seekerText;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, null, false, component);
  }

  /**
   * The view must be the root of an activity_select_type layout, because the result is cast to this
   * type.
   */
  public static ActivitySelectTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectTypeBinding)bind(component, view, R.layout.activity_select_type);
  }
}
