/*
 * Wraps the edit-profile screen's views in one object so callers reach them as typed fields. The
 * static inflate and bind methods hand R.layout.activity_edit_profile to ViewDataBinding; the
 * concrete ActivityEditProfileBindingImpl gathers the views through its id-to-slot map and passes
 * them, cast, into the protected constructor, which stores them once. The three-argument and
 * one-argument inflate overloads and the one-argument bind add DataBindingUtil's default
 * component, then forward to their deprecated counterparts.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserEditText;

/**
 * Holds the views of R.layout.activity_edit_profile, one final field per view with an id. Each
 * field is set once in the constructor and is non-null, so each matching id must exist in that
 * layout.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final UserEditText aboutText;

  @NonNull
  public final View aboutView;

  @NonNull
  public final ImageView currentLocation;

  @NonNull
  public final ImageView editBack;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final UserEditText emailText;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final UserEditText newPasswordText;

  @NonNull
  public final UserEditText oldPassText;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final UserEditText phoneText;

  /**
   * Comes from R.id.retye_newpass_text, which the Impl maps to slot 18.
   */
  @NonNull
  public final UserEditText retyeNewpassText;

  /**
   * Comes from R.id.rl_provider_type (slot 12); viewProviderType comes from slot 14.
   */
  @NonNull
  public final RelativeLayout rlProviderType;

  @NonNull
  public final RelativeLayout saveLayout;

  @NonNull
  public final Spinner spnService;

  @NonNull
  public final TextInputLayout tiAbout;

  @NonNull
  public final AutoCompleteTextView txtProLocation;

  @NonNull
  public final UserEditText txtProName;

  @NonNull
  public final View viewProviderType;

  /**
   * The parameter order (alphabetical by field) must match the argument order in
   * ActivityEditProfileBindingImpl.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserEditText aboutText, View aboutView, ImageView currentLocation, ImageView editBack,
      ImageView editImage, UserEditText emailText, CircleImageView imgProfile,
      UserEditText newPasswordText, UserEditText oldPassText, LinearLayout passwordLayout,
      UserEditText phoneText, UserEditText retyeNewpassText, RelativeLayout rlProviderType,
      RelativeLayout saveLayout, Spinner spnService, TextInputLayout tiAbout,
      AutoCompleteTextView txtProLocation, UserEditText txtProName, View viewProviderType) {
    // The Impl passes 0 for the local field count, so no observable fields are watched and
    // onFieldChange there always returns false.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment takes the argument at the same position, so swapping two parameters of the
    // same type, such as the UserEditText ones, would compile but bind the wrong view.
    this.aboutText = aboutText;
    this.aboutView = aboutView;
    this.currentLocation = currentLocation;
    this.editBack = editBack;
    this.editImage = editImage;
    this.emailText = emailText;
    this.imgProfile = imgProfile;
    this.newPasswordText = newPasswordText;
    this.oldPassText = oldPassText;
    this.passwordLayout = passwordLayout;
    this.phoneText = phoneText;
    this.retyeNewpassText = retyeNewpassText;
    this.rlProviderType = rlProviderType;
    this.saveLayout = saveLayout;
    this.spnService = spnService;
    this.tiAbout = tiAbout;
    this.txtProLocation = txtProLocation;
    this.txtProName = txtProName;
    this.viewProviderType = viewProviderType;
  }

  /**
   * Use this when a parent is known, so its layout params apply to the root.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component here so callers need not pass one; the result is whatever the
    // four-argument overload returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type parameter fixes the return type; with attachToRoot true the inflated
    // hierarchy is also added to root.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, reaching the overload that passes a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means no parent supplies layout params, so the root's own layout
    // attributes from XML may be ignored until it is added somewhere.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  /**
   * The view must be the root of an activity_edit_profile layout, because the result is cast to
   * this type.
   */
  public static ActivityEditProfileBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here, not the view, tells the base bind which layout the view is
    // expected to be the root of.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
