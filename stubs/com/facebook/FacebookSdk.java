package com.facebook;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's settings: debug flag and logging behaviours.
 */
public class FacebookSdk {
    /**
     * Stored only; Facebook's SDK logs by them.
     */
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> behaviors = new HashSet<>();

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        behaviors.add(behavior);
    }
}
