/*
 * A helper shared by the analytics tests. start resets SessionTracker's init flag and Analytics'
 * tracker, runs Analytics.init on the given application, then swaps a Recorder into Analytics'
 * static tracker field. The recorder logs each lifecycle call by name and keeps each event's JSON,
 * so tests can count and inspect both.
 */
package analytics2;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.session.SessionTracker;
import json.JsonParam;

/** Starts Analytics afresh on the test's application, then takes the tracker's place to record what reaches it. */
public class Recorder implements LifecycleListener {
    public final List<String> calls = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();

    public static Recorder start(Application app) throws Exception {
        set(SessionTracker.class, "isInit", false);
        set(Analytics.class, "tracker", null);
        // Init runs with no tracker and a reset session flag, as on a first start. The recorder
        // goes in only afterwards, so it replaces whatever init chose.
        Analytics.init(app, "");
        Recorder recorder = new Recorder();
        set(Analytics.class, "tracker", recorder);
        return recorder;
    }

    /**
     * Reads a static field by reflection; type must declare the field itself.
     */
    static Object get(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Writes a static field by reflection, bypassing private access.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override public void onStart() { calls.add("start"); }
    @Override public void onStop() { calls.add("stop"); }
    @Override public void onPause() { calls.add("pause"); }
    @Override public void onResume() { calls.add("resume"); }
    @Override public void onBackground() { calls.add("background"); }
    @Override public void onVisibilityChanged(boolean visible) { calls.add("visible " + visible); }

    @Override
    public void onEvent(String key, JsonParam data, boolean immediate) {
        calls.add("event " + immediate);
        // Expects data.toJson() to give a JSONObject; the cast throws for anything else.
        events.add((JSONObject) data.toJson());
    }
}
