package config;

import app.config.AppFlags;
import app.config.Constants;
import app.core.SharedPrefs;
import strings.StringDecoder;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the settings: defaults, optionally overridden by settings stored as JSON.
 */
public class SettingsStore {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private final String sessionKey = StringDecoder.decode(new byte[]{}, "");
    private final String urlKey = StringDecoder.decode(new byte[]{}, "");
    private final String regionKey = StringDecoder.decode(new byte[]{}, "");
    private final String tokenKey = StringDecoder.decode(new byte[]{}, "");

    private Map<String, String> cache = new HashMap<>();
    private SettingsData data = new SettingsData();
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    private SettingsStore() {

    }

    /**
     * Checks if debug mode is enabled.
     *
     * @return The 'true' value if debug mode is enabled otherwise 'false'
     */
    private boolean isDebug() {
        return (com.dorlebex.sdk.api.structure.AppHelper.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Parses json string into a map.
     *
     * @param configJson Json string to parse
     * @return The parsed map, or null if the string is empty or cannot be parsed
     */
    private Map<String, String> parseJson(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }

        try {
            final JSONObject json = new JSONObject(configJson);
            final Map<String, String> newConfig = new HashMap<>();

            final Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                final String key = keys.next();

                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = "";
                if (json.has(key)) {
                    value = json.getString(key);
                }

                if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                    newConfig.put(key, value);
                }
            }

            return newConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads stored settings into the cache.
     */
    private void loadSettings() {

        try {
            final String configJson = SharedPrefs.getString(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""),
                    "");

            if (TextUtils.isEmpty(configJson)) {
                return;
            }

            final Map<String, String> newConfig = parseJson(configJson);
            if (newConfig == null || newConfig.isEmpty()) {
                return;
            }

            cache = newConfig;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if user settings already stored.
     *
     * @return The 'true' value if user settings already stored otherwise 'false'
     */
    private boolean hasStoredSettings() {
        final String str = SharedPrefs.getString(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, ""),
                "");
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        final String appIdValue = cache.get(sessionKey);
        if (TextUtils.isEmpty(appIdValue)) {
            return false;
        }

        final String tokenValue = cache.get(tokenKey);
        return !TextUtils.isEmpty(tokenValue);
    }

    /**
     * Initializes the settings store by loading stored settings and initializing default values
     */
    public void init() {

        loadSettings();

        //default values
        data.setHosts(Constants.hosts);
        data.setToken(StringDecoder.decode(new byte[]{}, ""));
        data.setRegion(StringDecoder.decode(new byte[]{}, ""));
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        data.setAppId(StringDecoder.decode(new byte[]{}, ""));
        data.setDeviceId(StringDecoder.decode(new byte[]{}, ""));
        data.setUserAgent("");
        data.setExtras(parseJson(StringDecoder.decode(new byte[]{}, "")));

        //user settings
        if (AppFlags.isEnabled() &&
                hasStoredSettings())
        {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            final String appIdValue = cache.get(sessionKey);
            if (!TextUtils.isEmpty(appIdValue)) {
                data.setAppId(appIdValue);
            }

            data.setDeviceId(cache.get(regionKey));

            data.setUserAgent(cache.get(urlKey));

            data.setExtras(cache);
        }

        if (isDebug()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + data.describe());
        }
    }

    /**
     * Saves value to storage if the value is not empty
     *
     * @param value String to save
     */
    public void saveValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        SharedPrefs.putString(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, ""),
                value);
    }

    /**
     * Saves value to storage without checking if the value is empty
     *
     * @param value String to save
     */
    public void saveValueUnchecked(String value) {
        SharedPrefs.putString(com.dorlebex.sdk.api.structure.AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, ""),
                value);
    }

    /**
     * Returns application ID.
     *
     * @return Application ID
     */
    public String getAppId() {
        return data.getAppId();
    }

    /**
     * Returns device ID.
     *
     * @return Device ID
     */
    public String getDeviceId() {
        return data.getDeviceId();
    }

    /**
     * Returns user agent.
     *
     * @return User agent
     */
    public String getUserAgent() {
        return data.getUserAgent();
    }

    /**
     * Returns extras settings.
     *
     * @return Extras settings
     */
    public Map<String, String> getExtras() {
        return data.getExtras();
    }

    /**
     * Returns default hosts.
     *
     * @return Hosts
     */
    public String[] getHosts() {
        return data.getHosts();
    }

    /**
     * Returns token.
     *
     * @return Token
     */
    public String getToken() {
        return data.getToken();
    }

    /**
     * Returns region.
     *
     * @return Region
     */
    public String getRegion() {
        return data.getRegion();
    }

    private class SettingsData {
        private String[] hosts;
        private String token;
        private String region;
        private String appId;
        private String deviceId;
        private String userAgent;
        private Map<String, String> extras;

        /**
         * Returns the value of the hosts field.
         *
         * @return The value of hosts field
         */
        public String[] getHosts() {
            return hosts;
        }

        /**
         * Initializes value of the hosts field with provided value
         *
         * @param hosts The new hosts value to set
         */
        public void setHosts(String[] hosts) {
            this.hosts = hosts;
        }

        /**
         * Returns the value of the token field.
         *
         * @return The value of token field
         */
        public String getToken() {
            return token;
        }

        /**
         * Initializes value of the token field with provided value
         *
         * @param token The new token value to set
         */
        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Returns the value of the region field.
         *
         * @return The value of region field
         */
        public String getRegion() {
            return region;
        }

        /**
         * Initializes value of the region field with provided value
         *
         * @param region The new region value to set
         */
        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * Returns the value of the appId field.
         *
         * @return The value of appId field
         */
        public String getAppId() {
            return appId;
        }

        /**
         * Initializes value of the appId field with provided value
         *
         * @param appId The new appId value to set
         */
        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * Returns the value of the deviceId field.
         *
         * @return The value of deviceId field
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * Initializes value of the deviceId field with provided value
         *
         * @param deviceId The new deviceId value to set
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Returns the value of the userAgent field.
         *
         * @return The value of userAgent field
         */
        public String getUserAgent() {
            return userAgent;
        }

        /**
         * Initializes value of the userAgent field with provided value
         *
         * @param userAgent The new userAgent value to set
         */
        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * Returns the value of the extras field.
         *
         * @return The value of extras field
         */
        public Map<String, String> getExtras() {
            return extras;
        }

        /**
         * Initializes value of the extras field with provided value
         *
         * @param extras The new extras value to set
         */
        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        /**
         * Returns the SettingsData properties as a string.
         *
         * @return String with values of the SettingsData properties
         */
        public String describe() {
            return StringDecoder.decode(new byte[]{}, "") +
                    appId + "" +
                    StringDecoder.decode(new byte[]{}, "") +
                    deviceId + "" +
                    StringDecoder.decode(new byte[]{}, "") +
                    userAgent + "" +
                    StringDecoder.decode(new byte[]{}, "") +
                    extras +
                    StringDecoder.decode(new byte[]{}, "") +
                    Arrays.toString(hosts) +
                    StringDecoder.decode(new byte[]{}, "") +
                    token + "" +
                    StringDecoder.decode(new byte[]{}, "") +
                    region + "";
        }
    }
}
