/*
 * Receives sign-in results: a token and user id, an error code and text, or the profile as JSON.
 */
package auth.facebook;

import org.json.JSONObject;

public interface LoginCallback {

    void onLoginSuccess(String accessToken, String userId);

    void onError(String code, String description);

    void onProfileLoaded(JSONObject profile);
}
