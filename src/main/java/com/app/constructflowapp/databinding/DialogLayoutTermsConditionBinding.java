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

/**
 * Holds the views of R.layout.dialog_layout_terms_condition, one final field per view with an id.
 * Each field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class DialogLayoutTermsConditionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * DialogLayoutTermsConditionBindingImpl.
   */
  protected DialogLayoutTermsConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static DialogLayoutTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutTermsConditionBinding>inflateInternal(inflater, R.layout.dialog_layout_terms_condition, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static DialogLayoutTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutTermsConditionBinding>inflateInternal(inflater, R.layout.dialog_layout_terms_condition, null, false, component);
  }

  /**
   * The view must be the root of a dialog_layout_terms_condition layout, because the result is cast
   * to this type.
   */
  public static DialogLayoutTermsConditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutTermsConditionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogLayoutTermsConditionBinding)bind(component, view, R.layout.dialog_layout_terms_condition);
  }
}
