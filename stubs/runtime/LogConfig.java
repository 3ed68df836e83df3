package runtime;

import logging.SdkLog;

/**
 * Stand-in for the ad SDK's log switch (an outside ad service).
 */
public class LogConfig {

    public static void setEnabled(boolean enable) {
        SdkLog.setEnabled(enable);
    }
}
