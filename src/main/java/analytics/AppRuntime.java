/*
 * Static holder for the Application, a shared key set and a string config map; storing a non-empty
 * config counts a launch in LaunchTracker.
 */
package analytics;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import strings.StringDecoder;

public class AppRuntime {

    private static Application application;
    private static Set<String> trackedKeys = new HashSet<>();
    private static Map<String, String> config = new HashMap<>();

    public AppRuntime() {

    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Null is ignored and the old map kept; the map is stored by reference. Every non-empty call
     * counts a launch, while an empty one only replaces the config.
     */
    public static void setConfig(Map<String, String> config) {
        if (config != null) {
            AppRuntime.config = config;
            if (!AppRuntime.config.isEmpty()) {
                // Track the launch once a non-empty config is received
                LaunchTracker.getInstance().trackLaunch();
            }
        }
    }

    public static Map<String, String> getConfig() {
        return AppRuntime.config;
    }

    public static Set<String> getTrackedKeys() {
        return AppRuntime.trackedKeys;
    }

    /**
     * Strips each occurrence of the decoded marker; a null input throws.
     */
    public static String removeMarker(String input) {
        return input.replace(StringDecoder.decode(new byte[]{}, ""), "");
    }
}
