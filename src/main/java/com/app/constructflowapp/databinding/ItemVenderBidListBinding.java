package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

/**
 * Holds the views of R.layout.item_vender_bid_list, one final field per view with an id. Each field
 * is set once in the constructor and is non-null, so each matching id must exist in that layout.
 */
public abstract class ItemVenderBidListBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton checkboxImage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final UserTextView price;

  @NonNull
  public final RatingBar rtnProdashboard;

  @NonNull
  public final UserTextView textName;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ItemVenderBidListBindingImpl.
   */
  protected ItemVenderBidListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton checkboxImage, ImageView ivProfile, LinearLayout llMain, UserTextView price,
      RatingBar rtnProdashboard, UserTextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxImage = checkboxImage;
    this.ivProfile = ivProfile;
    this.llMain = llMain;
    this.price = price;
    this.rtnProdashboard = rtnProdashboard;
    this.textName = textName;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ItemVenderBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVenderBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVenderBidListBinding>inflateInternal(inflater, R.layout.item_vender_bid_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ItemVenderBidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVenderBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVenderBidListBinding>inflateInternal(inflater, R.layout.item_vender_bid_list, null, false, component);
  }

  /**
   * The view must be the root of an item_vender_bid_list layout, because the result is cast to this
   * type.
   */
  public static ItemVenderBidListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVenderBidListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVenderBidListBinding)bind(component, view, R.layout.item_vender_bid_list);
  }
}
