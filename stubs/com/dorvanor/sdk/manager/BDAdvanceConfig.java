// Stand-in for the float-icon / reward / interaction ad SDK (BDAdvance): its settings, called members only.
package com.dorvanor.sdk.manager;

public class BDAdvanceConfig {
    private static final BDAdvanceConfig instance = new BDAdvanceConfig();
    private boolean debug;

    public static BDAdvanceConfig getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
