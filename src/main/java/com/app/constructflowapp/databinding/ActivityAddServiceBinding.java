/*
 * Holds the views of the activity_add_service layout as typed fields: a LinearLayout addLayout,
 * two UserEditText inputs, two ImageViews, a RecyclerView, a Spinner and a UserTextView title. The
 * generated subclass finds these views and passes them to the protected constructor. The static
 * inflate methods create the layout through ViewDataBinding.inflateInternal, and bind attaches to
 * a view already inflated from it. Both paths use the default component unless one is given.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserEditText;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ActivityAddServiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final UserEditText edtSubserviceDesc;

  @NonNull
  public final UserEditText edtSubserviceName;

  @NonNull
  public final ImageView imgAddSubservice;

  @NonNull
  public final RecyclerView rcySubservices;

  @NonNull
  public final ImageView servicesBack;

  @NonNull
  public final Spinner spnService;

  @NonNull
  public final UserTextView title;

  /**
   * Fields are assigned exactly as received; each is final and marked non-null, so the subclass
   * must supply every view.
   */
  protected ActivityAddServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addLayout, UserEditText edtSubserviceDesc, UserEditText edtSubserviceName,
      ImageView imgAddSubservice, RecyclerView rcySubservices, ImageView servicesBack,
      Spinner spnService, UserTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.edtSubserviceDesc = edtSubserviceDesc;
    this.edtSubserviceName = edtSubserviceName;
    this.imgAddSubservice = imgAddSubservice;
    this.rcySubservices = rcySubservices;
    this.servicesBack = servicesBack;
    this.spnService = spnService;
    this.title = title;
  }

  @NonNull
  public static ActivityAddServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated view, and attachToRoot decides whether the
    // view is also added under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddServiceBinding>inflateInternal(inflater, R.layout.activity_add_service, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout attributes are not applied until it is added
    // to a container.
    return ViewDataBinding.<ActivityAddServiceBinding>inflateInternal(inflater, R.layout.activity_add_service, null, false, component);
  }

  public static ActivityAddServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_add_service; bind looks up the binding
    // for that layout id.
    return (ActivityAddServiceBinding)bind(component, view, R.layout.activity_add_service);
  }
}
