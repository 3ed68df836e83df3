package com.velridex.coinvibe.android.dialog.upush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.dorlebex.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideyFbNotificationBroadcastTest {

    @Test
    public void aClickOpensTheGameActivityAndADismissOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SlideyFbNotificationBroadcast receiver = new SlideyFbNotificationBroadcast();

        receiver.onReceive(app, new Intent().putExtra(SlideyFbNotificationBroadcast.EXTRA_ACTION,
                SlideyFbNotificationBroadcast.ACTION_DISMISS));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(app, new Intent().putExtra(SlideyFbNotificationBroadcast.EXTRA_ACTION,
                SlideyFbNotificationBroadcast.ACTION_CLICK));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
