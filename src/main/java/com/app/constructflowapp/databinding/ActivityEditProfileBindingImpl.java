/*
 * Binds the edit-profile layout's nineteen views that have ids, from the back arrow and profile
 * picture through the text fields, the service spinner and the save row, to the fields of
 * ActivityEditProfileBinding. The constructor looks each view up once through the id-to-slot
 * table, hands them to the base class in its parameter order, then marks the binding dirty and
 * requests a rebind. With no variables and no observed fields, executeBindings only resets the
 * dirty flag, so hasPendingBindings is true just between an invalidation and the next pass.
 */
package com.app.constructflowapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes into the array mapBindings returns; a view
        // whose id is missing from the layout leaves its slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_back, 1);
        sViewsWithIds.put(R.id.img_profile, 2);
        sViewsWithIds.put(R.id.edit_image, 3);
        sViewsWithIds.put(R.id.txt_pro_name, 4);
        sViewsWithIds.put(R.id.email_text, 5);
        sViewsWithIds.put(R.id.phone_text, 6);
        sViewsWithIds.put(R.id.txt_pro_location, 7);
        sViewsWithIds.put(R.id.current_location, 8);
        sViewsWithIds.put(R.id.ti_about, 9);
        sViewsWithIds.put(R.id.about_text, 10);
        sViewsWithIds.put(R.id.about_view, 11);
        sViewsWithIds.put(R.id.rl_provider_type, 12);
        sViewsWithIds.put(R.id.spn_service, 13);
        sViewsWithIds.put(R.id.view_provider_type, 14);
        sViewsWithIds.put(R.id.password_layout, 15);
        sViewsWithIds.put(R.id.old_pass_text, 16);
        sViewsWithIds.put(R.id.new_password_text, 17);
        sViewsWithIds.put(R.id.retye_newpass_text, 18);
        sViewsWithIds.put(R.id.save_layout, 19);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityEditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots are needed: the root at 0 plus the 19 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast has to match the view class used in the layout; slot 2, img_profile, must be a
     * CircleImageView and slot 7, txt_pro_location, an AutoCompleteTextView, otherwise
     * construction throws ClassCastException.
     */
    private ActivityEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.app.constructflowapp.uc.UserEditText) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.app.constructflowapp.uc.UserEditText) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.app.constructflowapp.uc.UserEditText) bindings[17]
            , (com.app.constructflowapp.uc.UserEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.app.constructflowapp.uc.UserEditText) bindings[6]
            , (com.app.constructflowapp.uc.UserEditText) bindings[18]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.Spinner) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (com.app.constructflowapp.uc.UserEditText) bindings[4]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the mapping tag from the root and then calling setRootTag leaves the root
        // pointing at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Nothing is stored for any variable id, as the class keeps no variable fields.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor got a local field count
        // of 0.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
