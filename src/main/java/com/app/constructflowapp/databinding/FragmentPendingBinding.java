package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.fragment_pending, one final field per view with an id. Each field is
 * set once in the constructor and is non-null, so each matching id must exist in that layout.
 */
public abstract class FragmentPendingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookingList;

  @NonNull
  public final UserTextView noDataText;

  @NonNull
  public final LinearLayout nodataLayout;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * FragmentPendingBindingImpl.
   */
  protected FragmentPendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bookingList, UserTextView noDataText, LinearLayout nodataLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingList = bookingList;
    this.noDataText = noDataText;
    this.nodataLayout = nodataLayout;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPendingBinding>inflateInternal(inflater, R.layout.fragment_pending, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPendingBinding>inflateInternal(inflater, R.layout.fragment_pending, null, false, component);
  }

  /**
   * The view must be the root of a fragment_pending layout, because the result is cast to this
   * type.
   */
  public static FragmentPendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPendingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPendingBinding)bind(component, view, R.layout.fragment_pending);
  }
}
