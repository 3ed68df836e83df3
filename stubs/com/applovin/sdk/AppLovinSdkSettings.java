package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's settings: the verbose-logging flag.
 */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    boolean isVerboseLogging() {
        return verboseLogging;
    }
}
