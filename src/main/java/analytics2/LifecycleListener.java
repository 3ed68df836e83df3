/*
 * Lifecycle hooks plus onEvent, which receives each event's key, its JSON data and an immediate
 * flag.
 */
package analytics2;

import json.JsonParam;

/**
 * What {@link Analytics} hands its events and the app's lifecycle to.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onBackground();

    void onVisibilityChanged(boolean visible);

    void onEvent(String key, JsonParam data, boolean immediate);
}
