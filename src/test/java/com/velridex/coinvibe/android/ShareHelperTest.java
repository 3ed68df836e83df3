package com.velridex.coinvibe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void shareOpensTheChooserAndItsResultIsTakenOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(ShareHelper.share(activity, null, "join me"));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(ShareHelper.isReady());

        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertTrue(ShareHelper.isReady());
        // the activity takes the result on resume and recycles it: a later resume must not see it again
        ShareHelper.recycle();
        assertFalse(ShareHelper.isReady());
    }
}
