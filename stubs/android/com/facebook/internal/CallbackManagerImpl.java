// Stand-in for the Facebook SDK's CallbackManagerImpl (com.facebook.internal): keeps one callback per request code
// and the request codes of the Facebook screens.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Request codes of the Facebook screens, in a range the app's own request codes do not use. */
    public enum RequestCodeOffset {
        Login;

        private static final int FIRST_REQUEST_CODE = 0x4642;

        public int toRequestCode() {
            return FIRST_REQUEST_CODE + ordinal();
        }
    }
}
