// Stand-in for the Facebook SDK's LoginManager (com.facebook.login). There is no Facebook app or host here:
// the login screen's intent is answered by nothing real, and an OK result handed back through the
// CallbackManager logs in the account whose id and name come from the system properties constructflow.signin.id
// and constructflow.signin.name, with a new access token; any other result is a cancelled login.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.login.LOGIN"),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK) {
                        callback.onCancel();
                        return true;
                    }
                    AccessToken accessToken = new AccessToken(UUID.randomUUID().toString());
                    AccessToken.setCurrentAccessToken(accessToken);
                    Profile.setCurrentProfile(profileFromSetting());
                    callback.onSuccess(new LoginResult(accessToken));
                    return true;
                });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** The name's first word is the first name, its last word the last name, any words between the middle name. */
    private static Profile profileFromSetting() {
        String name = System.getProperty("constructflow.signin.name", "Sign-in User");
        int firstSpace = name.indexOf(' ');
        int lastSpace = name.lastIndexOf(' ');
        return new Profile(System.getProperty("constructflow.signin.id", "100001"),
                firstSpace < 0 ? name : name.substring(0, firstSpace),
                firstSpace < lastSpace ? name.substring(firstSpace + 1, lastSpace) : null,
                firstSpace < 0 ? null : name.substring(lastSpace + 1),
                name);
    }
}
