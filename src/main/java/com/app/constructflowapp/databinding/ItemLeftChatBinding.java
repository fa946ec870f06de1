/*
 * Gives typed, final access to the fourteen views that carry ids in the item_left_chat layout, so
 * code filling a left-side chat row can use them without looking them up by id. Callers get an
 * instance from one of the static inflate or bind methods. These pass the layout resource and a
 * binding component to ViewDataBinding, which produces the binding whose constructor receives the
 * found views. The class declares no bindable variables, so the public fields are all that callers
 * work with.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemLeftChatBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null and is assigned exactly once, in the constructor. The
   * constructor's parameter order decides which view lands in which field.
   */
  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardLeftAttachment;

  @NonNull
  public final ImageView ivLeftAttachment;

  @NonNull
  public final ImageView ivLeftProfile;

  @NonNull
  public final LinearLayout llMessageOne;

  @NonNull
  public final ConstraintLayout rlLeftDoc;

  @NonNull
  public final RelativeLayout rlLeftImg;

  @NonNull
  public final ConstraintLayout rlLeftMsg;

  @NonNull
  public final UserTextView txtDocLeftTime;

  @NonNull
  public final UserTextView txtImgLeftTime;

  @NonNull
  public final UserTextView txtLeftDoc;

  @NonNull
  public final UserTextView txtLeftMsg;

  @NonNull
  public final UserTextView txtMessageLeftTime;

  @NonNull
  public final UserTextView txtMessageTime;

  /**
   * Views must be passed in exactly this parameter order. Some parameters share a type, such as
   * the two CardViews, the two ConstraintLayouts and the six UserTextViews, so a swapped argument
   * still compiles but points a field at the wrong view.
   */
  protected ItemLeftChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImage, CardView cardLeftAttachment, ImageView ivLeftAttachment,
      ImageView ivLeftProfile, LinearLayout llMessageOne, ConstraintLayout rlLeftDoc,
      RelativeLayout rlLeftImg, ConstraintLayout rlLeftMsg, UserTextView txtDocLeftTime,
      UserTextView txtImgLeftTime, UserTextView txtLeftDoc, UserTextView txtLeftMsg,
      UserTextView txtMessageLeftTime, UserTextView txtMessageTime) {
    // The base class stores the component, the root view and the local field count before the view
    // fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardLeftAttachment = cardLeftAttachment;
    this.ivLeftAttachment = ivLeftAttachment;
    this.ivLeftProfile = ivLeftProfile;
    this.llMessageOne = llMessageOne;
    this.rlLeftDoc = rlLeftDoc;
    this.rlLeftImg = rlLeftImg;
    this.rlLeftMsg = rlLeftMsg;
    this.txtDocLeftTime = txtDocLeftTime;
    this.txtImgLeftTime = txtImgLeftTime;
    this.txtLeftDoc = txtLeftDoc;
    this.txtLeftMsg = txtLeftMsg;
    this.txtMessageLeftTime = txtMessageLeftTime;
    this.txtMessageTime = txtMessageTime;
  }

  /**
   * Inflates item_left_chat with the default component and uses root for layout params. When
   * attachToRoot is false the returned view is not yet added to root, so a container can attach it
   * later.
   */
  @NonNull
  public static ItemLeftChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component object. The non-deprecated three-argument form calls it
   * with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemLeftChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLeftChatBinding>inflateInternal(inflater, R.layout.item_left_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is left detached and gets no layout params from a parent.
   */
  @NonNull
  public static ItemLeftChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLeftChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLeftChatBinding>inflateInternal(inflater, R.layout.item_left_chat, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_left_chat, using the default component.
   */
  public static ItemLeftChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLeftChatBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding for this view and the item_left_chat id. The cast holds
    // only when the view really comes from that layout.
    return (ItemLeftChatBinding)bind(component, view, R.layout.item_left_chat);
  }
}
