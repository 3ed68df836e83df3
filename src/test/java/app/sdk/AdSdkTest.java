/*
 * Checks AdSdk's start-up. Started with a network provider, it becomes ready, returns that same
 * provider from getAdInfo, and reports a version equal to the one given by the external manager
 * class, which is loaded by name; disabling it clears readiness. Starting with a config that has
 * no factories must throw and leave an error message recorded.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dorvanor.base.IAdExternalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import components.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startsWithItsConfigAndReportsTheVersion() throws Exception {
        AdProvider provider = new AdProvider() { };
        AdSdk.startSdk(context, AdSdk.newBuilder().setNetworkProvider(provider).build());
        assertTrue(AdSdk.isReady());
        assertSame(provider, AdSdk.getAdInfo());
        // Loaded reflectively and created with its no-argument constructor, so renaming that class
        // or its package breaks this test at run time rather than at compile time.
        IAdExternalManager manager = (IAdExternalManager) Class.forName("com.dorvanor.san.sdk.ExternalManagerImpl")
                .getDeclaredConstructor().newInstance();
        assertFalse(manager.getSDKVersion().isEmpty());
        assertEquals(AdSdk.getSdkVersion(), manager.getSDKVersion());
        AdSdk.setEnabled(context, false);
        assertFalse(AdSdk.isReady());
        // Restores the enabled setting that was changed above.
        AdSdk.setEnabled(context, true);
    }

    @Test
    public void startWithoutFactoriesFailsAndIsReported() {
        try {
            // A config built with nothing set, so no network provider or factories.
            AdSdk.startSdk(context, new AdSdkConfig.Builder().build());
            fail();
        } catch (Exception expected) {
            assertTrue(AdSdk.hasErrorMessage());
        }
    }
}
