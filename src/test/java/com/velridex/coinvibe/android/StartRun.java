package com.velridex.coinvibe.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import devicekeystore.AndroidKeyStoreProvider;
import eventserver.LocalEventServer;

/**
 * The start (README): Robolectric plays Android's part. It creates App from the manifest, launches the game's
 * activity with the launcher intent, takes it through resume, pause and destroy, and prints what reached the game
 * and the log. Not part of the suite: run it with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AndroidKeyStoreProvider.install();
        GetInstallReferrerService.recordInstall("utm_source=start", 100, 120);
        LocalEventServer server = LocalEventServer.start(0);
        System.out.println("== App created: " + App.instance + ", event server at " + server.url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(App.instance, UnityPlayerActivity.class.getName());
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        UnityPlayerActivity activity = controller.get();
        System.out.println("== launched, resumed; the game asks for device facts and logs in");
        System.out.println("network " + activity.sccoin_network() + ", language " + activity.sccoin_lang()
                + ", equipment " + activity.sccoin_equipment());
        activity.sccoin_loginSuccOn(server.url(), server.url());
        activity.sccoin_passUID("1001");
        activity.sccoin_onEvent("start_run");
        activity.sccoin_commonLogcat("start_run", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        System.out.println("== pause, destroy");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();

        System.out.println("== what reached the game (" + UnityPlayer.messages.size() + " messages)");
        for (String message : UnityPlayer.messages) {
            System.out.println(message);
        }
        System.out.println("== what reached the event server: " + server.requests().size() + " requests");
    }
}
