/*
 * Static aliases for DebugLog's debug-flag getter and setter, with no state of their own.
 */
package analytics2;

import app.core.DebugLog;

/**
 * The analytics' debug log: {@link DebugLog} under the names its callers use.
 */
public class Logger extends DebugLog {

    public static boolean isEnabled() {
        return isDebugEnabled();
    }

    public static void setEnabled(boolean enabled) {
        setDebugEnabled(enabled);
    }
}
