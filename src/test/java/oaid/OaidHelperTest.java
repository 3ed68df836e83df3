/*
 * Checks OaidHelper under Robolectric. It reads a non-empty id, stores it in OaidStore and returns
 * the same id on a second call. In privacy mode it returns an empty string. The @After step resets
 * privacy mode and AppHelper's application, which are static and would otherwise carry over to the
 * next test.
 */
package oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dorlebex.sdk.api.structure.AppHelper;

import common.OaidStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import san.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @After
    public void reset() {
        AppConfig.setPrivacyEnabled(false);
        AppHelper.setApplication(null);
    }

    @Test
    public void readsTheIdFromTheProviderAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.setApplication(app);

        String oaid = OaidHelper.getOaid(app);

        assertFalse(oaid.isEmpty());
        assertEquals(oaid, OaidStore.getOaid());
        assertEquals(oaid, OaidHelper.getOaid(app));
    }

    @Test
    public void privacyModeGivesNoId() {
        AppConfig.setPrivacyEnabled(true);

        assertEquals("", OaidHelper.getOaid(RuntimeEnvironment.getApplication()));
    }
}
