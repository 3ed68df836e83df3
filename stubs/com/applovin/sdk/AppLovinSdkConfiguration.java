package com.applovin.sdk;

/**
 * Stand-in for the configuration the AppLovin SDK hands over once initialized.
 */
public class AppLovinSdkConfiguration {
}
