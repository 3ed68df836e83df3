/*
 * Checks that OfferwallManager shows no offerwall when the app keys were unset at init, or when a
 * wall has not loaded. setUp builds a plain Activity, makes it AppHelper's current activity,
 * starts both SDKs with empty keys and then clears the log. shown() gathers only log lines tagged
 * IronSource or Tapjoy, and an empty list means neither SDK logged anything after setUp.
 */
package offerwall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorlebex.sdk.api.structure.AppHelper;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.velridex.coinvibe.android.App;
import com.velridex.coinvibe.android.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferwallManagerTest {
    /**
     * Read when the test instance is built, before any test changes these static fields, so
     * tearDown can restore them.
     */
    private final String source = AppSettings.ironSourceAppKey;
    private final String campaign = AppSettings.tapjoySdkKey;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.setCurrentActivity(activity); // as DorlebexBridge.init(Activity, ViewGroup) does
        // a fresh app: neither SDK is started
        IronSource.init(activity, "", IronSource.AD_UNIT.OFFERWALL);
        Tapjoy.connect(activity, "", new Hashtable<>(), new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure() {
            }
        });
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppSettings.ironSourceAppKey = source;
        AppSettings.tapjoySdkKey = campaign;
    }

    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("IronSource") || item.tag.equals("Tapjoy")) {
                shown.add(item.tag + ": " + item.msg);
            }
        }
        return shown;
    }

    // as UnityPlayerActivity.sccoin_passUID creates the manager, then sccoin_fadingIronsource / sccoin_fadingTayjor
    private OfferwallManager passUid(String uid) {
        App.UID = uid;
        OfferwallManager manager = new OfferwallManager(activity);
        manager.init();
        return manager;
    }

    @Test
    public void nothingIsShownWithoutAppKeysOrBeforeTheWallsHaveLoaded() {
        // This manager ran init() before the keys were set; setting them and reinitializing
        // IronSource afterwards must still not make it show.
        OfferwallManager unconfigured = passUid("u-42");
        AppSettings.ironSourceAppKey = "is-app-key";
        AppSettings.tapjoySdkKey = "tj-sdk-key";
        IronSource.init(activity, "is-app-key", IronSource.AD_UNIT.OFFERWALL);
        unconfigured.showIronSource();
        unconfigured.showTapjoy();

        // This manager never runs init(). Tapjoy is asked while IronSource still holds the key,
        // and IronSource is asked after its key is emptied again.
        OfferwallManager notLoaded = new OfferwallManager(activity);
        notLoaded.showTapjoy();
        IronSource.init(activity, "", IronSource.AD_UNIT.OFFERWALL);
        notLoaded.showIronSource();

        assertEquals(List.of(), shown());
    }
}
