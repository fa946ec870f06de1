package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;

/**
 * Holds the views of R.layout.activity_vendor_list, one final field per view with an id. Each field
 * is set once in the constructor and is non-null, so each matching id must exist in that layout.
 */
public abstract class ActivityVendorListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RelativeLayout rlAccept;

  @NonNull
  public final RecyclerView rvVendorBidList;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivityVendorListBindingImpl.
   */
  protected ActivityVendorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout nodataLayout, RelativeLayout rlAccept,
      RecyclerView rvVendorBidList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.nodataLayout = nodataLayout;
    this.rlAccept = rlAccept;
    this.rvVendorBidList = rvVendorBidList;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivityVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVendorListBinding>inflateInternal(inflater, R.layout.activity_vendor_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityVendorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVendorListBinding>inflateInternal(inflater, R.layout.activity_vendor_list, null, false, component);
  }

  /**
   * The view must be the root of an activity_vendor_list layout, because the result is cast to this
   * type.
   */
  public static ActivityVendorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVendorListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVendorListBinding)bind(component, view, R.layout.activity_vendor_list);
  }
}
