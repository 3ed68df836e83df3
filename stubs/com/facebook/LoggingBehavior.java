package com.facebook;

/** Stand-in for the Facebook SDK's logging behaviours. */
public enum LoggingBehavior {
    /**
     * Facebook's enum has more values.
     */
    APP_EVENTS
}
