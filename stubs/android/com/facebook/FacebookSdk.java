// Stand-in for the Facebook SDK's FacebookSdk (com.facebook). The Facebook stand-ins need no app id or
// Facebook host, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
