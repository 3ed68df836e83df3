package com.adjust.sdk;

/** Stand-in for Adjust's log levels. */
public enum LogLevel {
    /**
     * Only two of Adjust's log levels exist here.
     */
    VERBOSE, INFO
}
