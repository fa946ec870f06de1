package com.app.constructflowapp.uc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, used by the layouts and the bindings.
 */
public class UserEditText extends AppCompatEditText {

    public UserEditText(Context context) {
        super(context);
    }

    public UserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With {@link #setHorizontallyScrolling(boolean)}, the {@code isHorizontallyScrolling} property
     * that ChatFragment sets.
     */
    public boolean isHorizontallyScrolling() {
        return getHorizontallyScrolling();
    }
}
