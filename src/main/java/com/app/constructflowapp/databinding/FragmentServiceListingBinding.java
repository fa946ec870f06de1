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
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;

/**
 * Holds the views of R.layout.fragment_service_listing, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class FragmentServiceListingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RelativeLayout rlAccept;

  @NonNull
  public final RecyclerView rvServiceList;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * FragmentServiceListingBindingImpl.
   */
  protected FragmentServiceListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout nodataLayout, RelativeLayout rlAccept,
      RecyclerView rvServiceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodataLayout = nodataLayout;
    this.rlAccept = rlAccept;
    this.rvServiceList = rvServiceList;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static FragmentServiceListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceListingBinding>inflateInternal(inflater, R.layout.fragment_service_listing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static FragmentServiceListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceListingBinding>inflateInternal(inflater, R.layout.fragment_service_listing, null, false, component);
  }

  /**
   * The view must be the root of a fragment_service_listing layout, because the result is cast to
   * this type.
   */
  public static FragmentServiceListingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceListingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentServiceListingBinding)bind(component, view, R.layout.fragment_service_listing);
  }
}
