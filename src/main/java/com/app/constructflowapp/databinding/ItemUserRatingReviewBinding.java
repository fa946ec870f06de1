/*
 * Exposes five views of the item_user_rating_review layout, among them a RatingBar and three
 * UserTextViews, together with the factories that create or attach a binding for that layout. The
 * factories without a component supply DataBindingUtil's default component and call the deprecated
 * overloads, which pass R.layout.item_user_rating_review to the base class. The subclass fills
 * every final field once through the constructor.
 */
package com.app.constructflowapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.constructflowapp.R;
import com.app.constructflowapp.uc.UserTextView;

public abstract class ItemUserRatingReviewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout completeLayout;

    /**
     * A RatingBar, so its value is a float star rating read and set through RatingBar methods.
     */
    @NonNull
    public final RatingBar rtnProdashboard;

    @NonNull
    public final UserTextView textDateTime;

    @NonNull
    public final UserTextView textName;

    @NonNull
    public final UserTextView textUserName;

    /**
     * Arguments follow alphabetical field order: completeLayout, rtnProdashboard, textDateTime,
     * textName, textUserName. The last three are all UserTextView, so their order is not checked
     * by the compiler.
     */
    protected ItemUserRatingReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout completeLayout, RatingBar rtnProdashboard,
                                          UserTextView textDateTime, UserTextView textName, UserTextView textUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeLayout = completeLayout;
        this.rtnProdashboard = rtnProdashboard;
        this.textDateTime = textDateTime;
        this.textName = textName;
        this.textUserName = textUserName;
    }

    /**
     * A non-null root lends its layout params to the new root view; attachToRoot says whether the
     * view is also added to it.
     */
    @NonNull
    public static ItemUserRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards the caller's component and this layout id to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ItemUserRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemUserRatingReviewBinding>inflateInternal(inflater, R.layout.item_user_rating_review, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ItemUserRatingReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Root null and attach false are fixed; only the component comes from the caller.
     */
    @Deprecated
    @NonNull
    public static ItemUserRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return ViewDataBinding.<ItemUserRatingReviewBinding>inflateInternal(inflater, R.layout.item_user_rating_review, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_user_rating_review.
     */
    public static ItemUserRatingReviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Valid only when the layout id maps to this binding type.
     */
    @Deprecated
    public static ItemUserRatingReviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserRatingReviewBinding)bind(component, view, R.layout.item_user_rating_review);
    }
}
