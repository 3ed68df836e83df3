/*
 * Checks TestLocation. AdSdk.setLocation stores the coordinates as strings, setTestLocation with a
 * code replaces them with that code's fixed pair, and setTestLocation("") clears them to null.
 * AppHelper is given an application first.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.dorlebex.sdk.api.structure.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.AdSdk;

@RunWith(RobolectricTestRunner.class)
public class TestLocationTest {

    @Test
    public void setReadReplaceAndClear() {
        AppHelper.setApplication(RuntimeEnvironment.getApplication());
        AdSdk.setLocation(1.5, -2.5);
        assertEquals(Pair.create("1.5", "-2.5"), TestLocation.getTestLocation());
        TestLocation.setTestLocation("in");
        assertEquals(Pair.create("28.0", "77.0"), TestLocation.getTestLocation());
        TestLocation.setTestLocation("");
        assertNull(TestLocation.getTestLocation());
    }
}
