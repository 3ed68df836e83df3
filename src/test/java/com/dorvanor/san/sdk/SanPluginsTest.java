/*
 * Loads this package's banner, interaction and reward-video plug-ins by reflection, casts each one
 * to its host interface, and records every listener callback as a short word in a shared events
 * list. Each test asserts the exact order of those words, so a callback that fires twice, fires
 * late or arrives out of order fails the test. All plug-ins run against a Robolectric activity
 * that is fully set up before any of them uses it.
 */
package com.dorvanor.san.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dorvanor.base.banner.BannerAdListener;
import com.dorvanor.base.banner.BannerAdParam;
import com.dorvanor.base.banner.IBannerAd;
import com.dorvanor.base.interaction.IInteractionAd;
import com.dorvanor.base.interaction.InteractionAdListener;
import com.dorvanor.base.interaction.InteractionAdParam;
import com.dorvanor.base.rewardvideo.BaseAdvanceRewardItem;
import com.dorvanor.base.rewardvideo.BaseRewardVideoAdListener;
import com.dorvanor.base.rewardvideo.IRewardVideoAd;
import com.dorvanor.base.rewardvideo.RewardAdParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Plays the float-icon SDK's part: loads each plug-in by class name and listens to it. */
@RunWith(RobolectricTestRunner.class)
public class SanPluginsTest {
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a no-argument instance of the named class in this package; a missing class or
     * constructor throws and fails the test.
     */
    private static Object plugin(String name) throws Exception {
        return Class.forName("com.dorvanor.san.sdk." + name).getDeclaredConstructor().newInstance();
    }

    @Test
    public void bannerLoadsShowsAndReportsClick() throws Exception {
        IBannerAd banner = (IBannerAd) plugin("SanBannerAd");
        // No looper is idled before the assertions, so every callback expected below must have run
        // by the time these calls return.
        banner.loadBannerAd(activity, new BannerAdParam("key", "banner_pos"), new BannerAdListener() {
            public void onNativeExpressAdLoad() { events.add("loaded"); }
            public void onAdError(int code, String message) { events.add("error " + code); }
            public void onAdDislike() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShow() { events.add("shown"); }
        });
        FrameLayout container = new FrameLayout(activity);
        // showAd must put the banner's view into the container as its first child, which the next
        // line clicks.
        banner.showAd(activity, container);
        container.getChildAt(0).performClick();
        // The close callback is never expected here, because nothing dismisses the banner.
        assertEquals("[loaded, shown, clicked]", events.toString());
    }

    @Test
    public void interactionShowsThenDismisses() throws Exception {
        IInteractionAd ad = (IInteractionAd) plugin("SanInteractionAd");
        ad.loadInteractionAd(activity, new InteractionAdParam("key", "inter_pos"), new InteractionAdListener() {
            public void onNativeExpressAdLoad() { events.add("loaded"); }
            public void onAdError(int code, String message) { events.add("error " + code); }
            public void onAdDismiss() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShow() { events.add("shown"); }
        });
        ad.showInteractionAd(activity);
        // Together, the two shows must produce exactly one shown and one closed.
        ad.showInteractionAd(activity);
        assertEquals("[loaded, shown, closed]", events.toString());
    }

    @Test
    public void rewardVideoRewardsBeforeClose() throws Exception {
        IRewardVideoAd ad = (IRewardVideoAd) plugin("SanRewardAd");
        // A one-slot array, so the anonymous listener can hand back the loaded item; if loading
        // fails it stays null and the next show call throws.
        final BaseAdvanceRewardItem[] item = new BaseAdvanceRewardItem[1];
        ad.loadAd(activity, new RewardAdParam("key", "reward_pos"), rewardListener(item));
        item[0].showRewardVideo();
        // Completion and reward must both arrive before the close.
        assertEquals("[loaded, shown, complete, reward, closed]", events.toString());
    }

    @Test
    public void loadErrorReachesTheHost() throws Exception {
        IRewardVideoAd ad = (IRewardVideoAd) plugin("SanRewardAd");
        // With this placement the load must fail: exactly one event, an error, and nothing after
        // it.
        ad.loadAd(activity, new RewardAdParam("key", ""), rewardListener(new BaseAdvanceRewardItem[1]));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error "));
    }

    /**
     * Shared by both reward tests; it stores the loaded item in item[0] and records every
     * callback, including clicked, which no test here expects.
     */
    private BaseRewardVideoAdListener rewardListener(final BaseAdvanceRewardItem[] item) {
        return new BaseRewardVideoAdListener() {
            public void onRewardVideoAdLoad(BaseAdvanceRewardItem loaded) { item[0] = loaded; events.add("loaded"); }
            public void onAdError(int code, String message) { events.add("error " + code); }
            public void onVideoComplete() { events.add("complete"); }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClose() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShow() { events.add("shown"); }
        };
    }
}
