/*
 * Keeps, in one eagerly created instance, the application and app id that callers supply. The
 * setters return the instance so they can be chained. The started flag reflects whether an
 * application was set before onStart.
 */
package ads;

import android.app.Application;
import android.text.TextUtils;

/**
 * Holds the application and the app id of the ad SDK that the mediation starts; no SDK is named behind it,
 * so it keeps the state that its callers hand it.
 */
public class AdsController {

    private static final AdsController INSTANCE = new AdsController();
    private Application application;
    private String appId = "";
    private boolean started = false;

    private AdsController() {
    }

    public static AdsController getInstance() {
        return INSTANCE;
    }

    public AdsController init(Application application) {
        this.application = application;
        return this;
    }

    public AdsController setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Ignores empty or unchanged ids: "a" to "a" keeps the value, and "" never replaces it.
     * setAppId takes any value.
     */
    public AdsController changeAppId(String appId) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, this.appId)) {
            this.appId = appId;
        }
        return this;
    }

    public void onStart() {
        // started is true only if init ran with a non-null application before this call.
        started = application != null;
    }
}
