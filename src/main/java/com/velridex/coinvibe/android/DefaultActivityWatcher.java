/*
 * Overrides none of the ActivityWatcher hooks, so each call runs the base class's empty body.
 */
package com.velridex.coinvibe.android;

public class DefaultActivityWatcher extends ActivityWatcher {
}
