/*
 * A TextView subclass that adds nothing. Each constructor passes its arguments straight to
 * AppCompatTextView, so layouts can inflate it by its own name with the usual attributes.
 */
package com.app.constructflowapp.uc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, used by the layouts and the bindings.
 */
public class UserTextView extends AppCompatTextView {

    public UserTextView(Context context) {
        super(context);
    }

    public UserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
