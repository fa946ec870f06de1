/*
 * Gives typed, final references to the eleven views with ids in item_provider_booking: one
 * ImageView, three LinearLayouts and seven UserTextViews. Callers create an instance through the
 * static inflate or bind methods. These give ViewDataBinding the layout id and a component, and
 * the constructor then takes the found views in parameter order.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemProviderBookingBinding extends ViewDataBinding {
  /**
   * All fields are final and non-null and are assigned once by the constructor.
   */
  @NonNull
  public final UserTextView floatPrice;

  @NonNull
  public final ImageView ivBooking;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final UserTextView price;

  @NonNull
  public final UserTextView priceText;

  @NonNull
  public final UserTextView textName;

  @NonNull
  public final UserTextView textTime;

  @NonNull
  public final UserTextView textUserName;

  @NonNull
  public final UserTextView txtChat;

  /**
   * Seven UserTextViews and three LinearLayouts share types, so the compiler cannot catch an
   * argument passed in the wrong position. A swap would compile and silently misassign fields such
   * as price and priceText.
   */
  protected ItemProviderBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserTextView floatPrice, ImageView ivBooking, LinearLayout llButtons, LinearLayout llMain,
      LinearLayout llPay, UserTextView price, UserTextView priceText, UserTextView textName,
      UserTextView textTime, UserTextView textUserName, UserTextView txtChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatPrice = floatPrice;
    this.ivBooking = ivBooking;
    this.llButtons = llButtons;
    this.llMain = llMain;
    this.llPay = llPay;
    this.price = price;
    this.priceText = priceText;
    this.textName = textName;
    this.textTime = textTime;
    this.textUserName = textUserName;
    this.txtChat = txtChat;
  }

  /**
   * Inflates item_provider_booking with the default component and uses root for layout params. If
   * attachToRoot is false, the view is returned unattached.
   */
  @NonNull
  public static ItemProviderBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component, which the three-argument form calls with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemProviderBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProviderBookingBinding>inflateInternal(inflater, R.layout.item_provider_booking, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. The view is not attached and gets no parent layout params.
   */
  @NonNull
  public static ItemProviderBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProviderBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProviderBookingBinding>inflateInternal(inflater, R.layout.item_provider_booking, null, false, component);
  }

  /**
   * Binds an already inflated view, using the default component.
   */
  public static ItemProviderBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProviderBookingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_provider_booking.
    return (ItemProviderBookingBinding)bind(component, view, R.layout.item_provider_booking);
  }
}
