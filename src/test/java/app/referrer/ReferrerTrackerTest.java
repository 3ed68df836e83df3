package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.velridex.coinvibe.android.InstallReferrerTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.dorlebex.AppState;
import com.dorlebex.sdk.api.structure.a_2;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs the Play Store stand-in where the install-referrer client looks for it. */
    static void installPlayStore(Application app) {
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        ComponentName service = new ComponentName("com.android.vending", GetInstallReferrerService.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        pm.installPackage(store);
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(service), service, new GetInstallReferrerService().onBind(null));
    }

    @Test
    public void theInstallsReferrerComesBackThroughTheClient() {
        a_2.initContext(app);
        installPlayStore(app);
        GetInstallReferrerService.recordInstall("utm_source=test", 100, 120);
        final List<String> heard = new ArrayList<>();
        ReferrerTracker.getInstance().setListener(heard::add);
        ReferrerTracker.getInstance().init(app);
        AppState.resultCallback = heard::add;
        InstallReferrerTracker.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[utm_source=test, utm_source=test]", heard.toString());
        assertEquals("utm_source=test", ReferrerTracker.getInstance().getInstallReferrer());
    }
}
