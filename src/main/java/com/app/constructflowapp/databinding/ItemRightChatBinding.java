/*
 * Gives typed, final access to the thirteen views with ids in item_right_chat: two CardViews, two
 * ImageViews, two ConstraintLayouts, one RelativeLayout and six UserTextViews. An instance comes
 * from the static inflate or bind methods. These pass the layout id and a binding component to
 * ViewDataBinding, and the protected constructor receives the found views in a fixed order.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemRightChatBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null and is set once in the constructor.
   */
  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardRightAttachment;

  @NonNull
  public final ImageView ivRightAttachment;

  @NonNull
  public final ImageView ivRightProfile;

  @NonNull
  public final ConstraintLayout rlRightDoc;

  @NonNull
  public final RelativeLayout rlRightImg;

  @NonNull
  public final ConstraintLayout rlRightMsg;

  @NonNull
  public final UserTextView txtDocRightTime;

  @NonNull
  public final UserTextView txtImgRightTime;

  @NonNull
  public final UserTextView txtMessageRightTime;

  @NonNull
  public final UserTextView txtMessageTime;

  @NonNull
  public final UserTextView txtRightDoc;

  @NonNull
  public final UserTextView txtRightMsg;

  /**
   * Several parameters share a type, such as cardImage and cardRightAttachment, rlRightDoc and
   * rlRightMsg, and the six UserTextViews. A misordered argument therefore compiles and silently
   * binds the wrong view.
   */
  protected ItemRightChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImage, CardView cardRightAttachment, ImageView ivRightAttachment,
      ImageView ivRightProfile, ConstraintLayout rlRightDoc, RelativeLayout rlRightImg,
      ConstraintLayout rlRightMsg, UserTextView txtDocRightTime, UserTextView txtImgRightTime,
      UserTextView txtMessageRightTime, UserTextView txtMessageTime, UserTextView txtRightDoc,
      UserTextView txtRightMsg) {
    // The base class records the component, root and local field count before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardRightAttachment = cardRightAttachment;
    this.ivRightAttachment = ivRightAttachment;
    this.ivRightProfile = ivRightProfile;
    this.rlRightDoc = rlRightDoc;
    this.rlRightImg = rlRightImg;
    this.rlRightMsg = rlRightMsg;
    this.txtDocRightTime = txtDocRightTime;
    this.txtImgRightTime = txtImgRightTime;
    this.txtMessageRightTime = txtMessageRightTime;
    this.txtMessageTime = txtMessageTime;
    this.txtRightDoc = txtRightDoc;
    this.txtRightMsg = txtRightMsg;
  }

  /**
   * Inflates item_right_chat with the default component, using root only for layout params unless
   * attachToRoot is true.
   */
  @NonNull
  public static ItemRightChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component object, which the non-deprecated forms call with the
   * default component.
   */
  @NonNull
  @Deprecated
  public static ItemRightChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRightChatBinding>inflateInternal(inflater, R.layout.item_right_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. The view stays detached and gets no parent layout params.
   */
  @NonNull
  public static ItemRightChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRightChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRightChatBinding>inflateInternal(inflater, R.layout.item_right_chat, null, false, component);
  }

  /**
   * Wraps an existing item_right_chat view, using the default component.
   */
  public static ItemRightChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRightChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_right_chat.
    return (ItemRightChatBinding)bind(component, view, R.layout.item_right_chat);
  }
}
