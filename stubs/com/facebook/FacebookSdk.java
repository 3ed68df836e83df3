package com.facebook;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's settings (the names are those the app calls): debug flag and logging behaviours.
 */
public class FacebookSdk {
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> behaviors = new HashSet<>();

    public static void S(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void a(LoggingBehavior behavior) {
        behaviors.add(behavior);
    }
}
