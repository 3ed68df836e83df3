package app.revenue;

import static org.junit.Assert.assertEquals;

import com.dorlebex.sdk.api.structure.a_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {

    @Test
    public void positiveAdRevenueIsLoggedToFacebook() throws Exception {
        a_2.initContext(RuntimeEnvironment.getApplication());
        RevenueTracker.getInstance().init();
        String key = StringDecoder.decode(new byte[]{}, "");
        RevenueTracker.getInstance().reportRevenueJson(new JSONObject().put(key, 0).toString());
        RevenueTracker.getInstance().reportRevenueJson(new JSONObject().put(key, 0.2).toString());
        assertEquals(1, a_2.bW().events.size());
    }
}
