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
 * Holds the views of R.layout.activity_provider_request_bid_list, one final field per view with an
 * id. Each field is set once in the constructor and is non-null, so each matching id must exist in
 * that layout.
 */
public abstract class ActivityProviderRequestBidListBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RecyclerView rvRequestList;

  @NonNull
  public final ImageView servicesBack;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivityProviderRequestBidListBindingImpl.
   */
  protected ActivityProviderRequestBidListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView nestedView, LinearLayout nodataLayout,
      RecyclerView rvRequestList, ImageView servicesBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedView = nestedView;
    this.nodataLayout = nodataLayout;
    this.rvRequestList = rvRequestList;
    this.servicesBack = servicesBack;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivityProviderRequestBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProviderRequestBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProviderRequestBidListBinding>inflateInternal(inflater, R.layout.activity_provider_request_bid_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityProviderRequestBidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProviderRequestBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProviderRequestBidListBinding>inflateInternal(inflater, R.layout.activity_provider_request_bid_list, null, false, component);
  }

  /**
   * The view must be the root of an activity_provider_request_bid_list layout, because the result
   * is cast to this type.
   */
  public static ActivityProviderRequestBidListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProviderRequestBidListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityProviderRequestBidListBinding)bind(component, view, R.layout.activity_provider_request_bid_list);
  }
}
