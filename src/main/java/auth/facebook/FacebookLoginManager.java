/*
 * Eager singleton around SignInService: login starts a sign-in and sends its token or error to the
 * callback it was given. That callback is also stored, so a later fetchUserProfile can deliver the
 * profile to it. The hosting activity must pass its onActivityResult through, or the sign-in flow
 * never gets its result.
 */
package auth.facebook;

import android.content.Intent;

import com.facebook.login.SignInService;

/**
 * The program's Facebook sign-in: logs in through the sign-in service and hands the token,
 * errors and the user's profile to the callback of the last login.
 */
public class FacebookLoginManager {
    private static final FacebookLoginManager INSTANCE = new FacebookLoginManager();
    /**
     * Replaced by each login call; the most recent callback is the one that receives profiles.
     */
    private LoginCallback callback;

    public static FacebookLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final LoginCallback callback) {
        this.callback = callback;
        // The inner callback captures the parameter, not the field, so this login's results reach
        // its own callback even after another login has replaced the field.
        SignInService.logIn(new SignInService.Callback() {
            @Override
            public void onSuccess(String accessToken, String userId) {
                if (callback != null) {
                    callback.onLoginSuccess(accessToken, userId);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    public boolean isLoggedIn() {
        return SignInService.currentToken() != null;
    }

    public void fetchUserProfile() {
        // Does nothing before any login, or while no token is held.
        if (callback != null && isLoggedIn()) {
            callback.onProfileLoaded(SignInService.profile());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SignInService.onActivityResult(requestCode, resultCode, data);
    }
}
