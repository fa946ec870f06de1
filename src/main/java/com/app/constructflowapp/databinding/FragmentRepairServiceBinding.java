package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserEditText;

/**
 * Holds the views of R.layout.fragment_repair_service, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class FragmentRepairServiceBinding extends ViewDataBinding {
  @NonNull
  public final UserEditText edtDescription;

  @NonNull
  public final RelativeLayout rlAccept;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * FragmentRepairServiceBindingImpl.
   */
  protected FragmentRepairServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserEditText edtDescription, RelativeLayout rlAccept) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtDescription = edtDescription;
    this.rlAccept = rlAccept;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static FragmentRepairServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRepairServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRepairServiceBinding>inflateInternal(inflater, R.layout.fragment_repair_service, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static FragmentRepairServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRepairServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRepairServiceBinding>inflateInternal(inflater, R.layout.fragment_repair_service, null, false, component);
  }

  /**
   * The view must be the root of a fragment_repair_service layout, because the result is cast to
   * this type.
   */
  public static FragmentRepairServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRepairServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRepairServiceBinding)bind(component, view, R.layout.fragment_repair_service);
  }
}
