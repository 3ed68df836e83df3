package com.facebook.login;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook sign-in service (which can't be reached here): no account exists on this
 * machine, so a login is cancelled unless a test's own call gives the service an account.
 */
public class SignInService {

    public interface Callback {
        void onSuccess(String accessToken, String userId);

        void onError(String code, String message);
    }

    private static JSONObject account;
    private static String token;

    /** A test's own call: the account that the next login signs in. */
    public static void setAccount(String userId, String name) {
        try {
            account = new JSONObject().put("id", userId).put("name", name);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void logIn(Callback callback) {
        if (account == null) {
            callback.onError("cancelled", "no account signed in");
            return;
        }
        token = "token-" + account.optString("id");
        callback.onSuccess(token, account.optString("id"));
    }

    public static String currentToken() {
        return token;
    }

    public static JSONObject profile() {
        return account;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void reset() {
        account = null;
        token = null;
    }
}
