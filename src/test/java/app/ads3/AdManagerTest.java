/*
 * Drives the secondary ad stack through the static app.ads3.AdManager under Robolectric on SDK 35.
 * setUp makes the connectivity service reachable under the name the networks ask for, initializes
 * the manager with one id, resumes it on a test activity and idles so the first loads finish.
 * Tests show rewarded and interstitial ads and assert listener events. They step the per-network
 * rotation by filling the managers' private item lists through reflection. They check reloads
 * after failure and offline readiness in the app.ads4 and ellanex managers, and exercise mediated
 * icon slots built by hand in MediationAdManager.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.dorvanor.sdk.manager.BDManager;

import ads4.BaseInterstitialAd;
import ads4.BaseRewardedAd;
import ads4.InterstitialAdListener;
import ads4.RewardedAdListener;
import adbase.AdUnit;
import aditems.InterstitialAdItem;
import aditems.RewardedAdItem;
import app.ads.IconAd;
import app.ads2.InterstitialAdManager;
import app.ads2.MediationAdManager;
import app.fenreria.FenreriaManager;
import app.spin.SpinManager;
import config.AdConfig;

// The secondary ads, driven through app.ads3.AdManager as ads.facade.AdsSdkManager calls it.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdManagerTest {
    private Application application;
    private Activity activity;
    /**
     * Shared event log for the rewarded and interstitial recorders.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The networks look up the connectivity service under a hidden name, which reads "" here:
        // this device answers that name with its connectivity service.
        for (Context context : Arrays.asList(application.getBaseContext(), activity.getBaseContext())) {
            ShadowContextImpl shadow = Shadow.extract(context);
            shadow.setSystemService("", application.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        // every id is read under a hidden key, which reads ""
        AdManager.init(application, Collections.singletonMap("", "id1"), true);
        // Resume ties the manager to the test activity before any show.
        AdManager.onResume(activity);
        // Runs the loads posted during init, so ads are ready when a test starts.
        idle();
    }

    /**
     * Runs every task already due on the main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void secondaryRewardedIsShownAndHandsOnItsEvents() throws Exception {
        // One config entry with no settings.
        AdManager.loadRewardConfig(new JSONArray("[{}]"));
        AdManager.setRewardListener(rewardedRecorder());
        idle();
        // Expected ready right after the config and an idle, with no request made by the test.
        assertTrue(AdManager.isRewardedVideoReady("p"));

        AdManager.showRewardedVideo(activity, "p");
        idle();
        assertEquals(Arrays.asList("shown", "rewarded", "closed"), events);
    }

    @Test
    public void secondaryRewardedItemIsNotShownPastItsLimit() throws Exception {
        AdManager.loadRewardConfig(new JSONArray("[{}]"));
        AdManager.setRewardListener(rewardedRecorder());
        // the config's limit is read under a hidden key; the item gets it as the config would give it
        this.<BaseRewardedAd>items(app.ads2.AdManager.getInstance()).get(0).setLimit(1);
        idle();

        AdManager.showRewardedVideo(activity, "p");
        idle();
        // The item still answers ready at its limit. The second show below adds no events, so the
        // limit is applied when showing.
        assertTrue(AdManager.isRewardedVideoReady("p"));
        AdManager.showRewardedVideo(activity, "p");
        idle();
        // A single set of events: the second call showed nothing.
        assertEquals(Arrays.asList("shown", "rewarded", "closed"), events);
    }

    @Test
    public void secondaryRewardedRotationMovesOnAtTheLoopLimitAndStartsOverAtTheEnd() throws Exception {
        // With loop count 1, each show moves to the next item, and after the last one the rotation
        // starts over at the first.
        assertEquals(Arrays.asList("DefaultAdItem", "RewardedAdItem", "DefaultAdItem"), showRotation(false));
    }

    @Test
    public void secondaryRewardedRotationPassesAnUnloadedItemWithoutStartingOver() throws Exception {
        // The unready first item is passed over without counting as the end of the list, so the
        // order matches the test above.
        assertEquals(Arrays.asList("DefaultAdItem", "RewardedAdItem", "DefaultAdItem"), showRotation(true));
    }

    /** Shows the rotation three times, with a second network's item, and first an item with no ad if asked. */
    private List<String> showRotation(boolean unloadedFirst) throws Exception {
        AdManager.loadRewardConfig(new JSONArray("[{}]"));
        List<String> shown = new ArrayList<>();
        // Only onAdShow records, by class name, so the result names which item showed each time.
        AdManager.setRewardListener(new RewardedAdListener() {
            @Override
            public void onAdClosed(BaseRewardedAd ad) {
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
            }

            @Override
            public void onAdShow(BaseRewardedAd ad) {
                shown.add(ad.getClass().getSimpleName());
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
            }
        });
        // a second network's item and the loop counts, as a config with its hidden keys would give them
        app.ads2.AdManager manager = app.ads2.AdManager.getInstance();
        List<BaseRewardedAd> items = items(manager);
        // The manager's own item listener is given to the added item, so its callbacks reach the
        // listener set above just as the built-in items' callbacks do.
        Field itemListener = manager.getClass().getDeclaredField("itemListener");
        itemListener.setAccessible(true);
        RewardedAdItem second = new RewardedAdItem(application, "rx");
        second.setListener((RewardedAdListener) itemListener.get(manager));
        items.add(second);
        if (unloadedFirst) {
            // Inserted at index 0 and never ready, so it is first in line but cannot show.
            items.add(0, new BaseRewardedAd(application, "none") {
                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public void show(Activity activity, String placement) {
                }
            });
        }
        for (BaseRewardedAd item : items) {
            // Loop count 1 on every item, so each item gives way after one show.
            item.setLoopCount(1);
        }
        // Lets the added item finish loading before the first show.
        idle();

        // Three shows: enough to pass both loaded items and come back to the first.
        for (int i = 0; i < 3; i++) {
            AdManager.showRewardedVideo(activity, "p");
            idle();
        }
        return shown;
    }

    @Test
    public void secondaryInterstitialIsShownAndHandsOnItsEvents() throws Exception {
        AdManager.loadInterstitialConfig(new JSONArray("[{}]"));
        AdManager.setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
                events.add("closed");
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
                events.add("clicked");
            }

            @Override
            public void onAdShow(BaseInterstitialAd ad) {
                events.add("shown");
            }
        });
        idle();
        assertTrue(AdManager.isInterstitialReady("k"));

        AdManager.showInterstitial(activity, "k");
        idle();
        // An interstitial reports no reward, only its show and close.
        assertEquals(Arrays.asList("shown", "closed"), events);
    }

    @Test
    public void secondaryInterstitialRotationPassesAnUnloadedItemWithoutStartingOver() throws Exception {
        List<String> shown = new ArrayList<>();
        AdManager.setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onAdClosed(BaseInterstitialAd ad) {
            }

            @Override
            public void onAdClicked(BaseInterstitialAd ad) {
            }

            @Override
            public void onAdShow(BaseInterstitialAd ad) {
                shown.add(ad.getClass().getSimpleName());
            }
        });
        // ahead of the default item an item with no ad, after it a second network's item, as a config would give them
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        List<BaseInterstitialAd> items = items(manager);
        Field itemListener = manager.getClass().getDeclaredField("itemListener");
        itemListener.setAccessible(true);
        InterstitialAdItem second = new InterstitialAdItem(application, "bigo");
        second.setListener((InterstitialAdListener) itemListener.get(manager));
        items.add(second);
        // Placed ahead of the default item; isAdReady always answers false, so the rotation must
        // pass it by.
        items.add(0, new BaseInterstitialAd(application, "none") {
            @Override
            public boolean isAdReady() {
                return false;
            }

            @Override
            public void show(Activity activity, String placement) {
            }
        });
        // Loop count 1 makes each item give way after one show.
        for (BaseInterstitialAd item : items) {
            item.setLoopCount(1);
        }

        for (int i = 0; i < 3; i++) {
            AdManager.showInterstitial(activity, "k");
            idle();
        }
        // The first and third shows come from an InteractionAdItem and the second from the added
        // InterstitialAdItem; the unready item never shows.
        assertEquals(Arrays.asList("InteractionAdItem", "InterstitialAdItem", "InteractionAdItem"), shown);
    }

    @Test
    public void dorvanorAdsLoadAgainAfterARequestFailed() throws Exception {
        app.ads4.AdManager dorvanor = app.ads4.AdManager.getInstance();
        // the network answers no fill while it is not started
        Field started = BDManager.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(BDManager.getStance(), false);
        // Both shows happen while requests cannot fill, so their loads fail.
        dorvanor.showInteractionAd(activity);
        dorvanor.showRewardAd();
        idle();
        // The flag is back on before the retries run.
        started.set(BDManager.getStance(), true);

        // Still not ready: the new loads are posted but have not run.
        assertFalse(dorvanor.isInteractionAdReady());
        assertFalse(dorvanor.isRewardAdReady());
        // This idle runs the retries, now against a started network.
        idle();
        assertTrue(dorvanor.isInteractionAdReady());
        assertTrue(dorvanor.isRewardAdReady());
    }

    @Test
    public void bigoAdsShownWhileOfflineAreNotReadyAgain() {
        ellanex.AdManager bigo = ellanex.AdManager.getInstance();
        // Ready from the first loads made in setUp.
        assertTrue(bigo.isRewardVideoReady());
        assertTrue(bigo.isInterstitialReady());

        // Offline, so the reload after each show cannot succeed and neither ad becomes ready
        // again.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        bigo.showRewardVideo();
        bigo.showInterstitial();
        idle();
        assertFalse(bigo.isRewardVideoReady());
        assertFalse(bigo.isInterstitialReady());
    }

    @Test
    public void fenreriaAdShownAgainReportsItsNewPlace() {
        List<String> results = new ArrayList<>();
        FenreriaManager fenreria = FenreriaManager.getInstance();
        // Records the id, size and position of each impression as one string.
        fenreria.setImpressionListener((act, id, result, width, height, x, y) ->
                results.add(id + " " + width + "x" + height + " at " + x + "," + y));

        fenreria.showInteractiveAd(activity, "first", 100, 50, 10, 20, false, true);
        idle();
        // A second call while the first view is shown must report the new id, size and place, not
        // the first ones again.
        fenreria.showInteractiveAd(activity, "second", 120, 60, 30, 40, false, true);
        idle();
        assertEquals(Arrays.asList("first 100x50 at 10,20", "second 120x60 at 30,40"), results);
    }

    @Test
    public void mediatedSlotFallsBackToAReadyNetworkAndKeepsItsInterval() throws Exception {
        String slot = "slot-interval";
        IconAd first = icon(slot, "medA1");
        IconAd second = icon(slot, "medA2");
        // Interval 100 for the slot: the gap this test expects to keep a second show from
        // happening right away.
        addSlot(slot, 100, first, second);
        // Only the second network's icon is loaded, so the first cannot show.
        AdManager.loadOkSpinIcon("medA2");
        idle();

        // Falls back to medA2, the one ready network.
        AdManager.mediationShowIconAd(activity, slot, 50, 50, 0, 0);
        assertFalse(SpinManager.getInstance().isIconVisible("medA1"));
        assertTrue(SpinManager.getInstance().isIconVisible("medA2"));

        AdManager.mediationHideIconAd(slot);
        assertFalse(SpinManager.getInstance().isIconVisible("medA2"));
        AdManager.mediationLoadIconAd(slot);
        idle();
        // Shown again right after a hide and reload, still within the interval, so neither icon
        // appears.
        AdManager.mediationShowIconAd(activity, slot, 50, 50, 0, 0);
        assertFalse(SpinManager.getInstance().isIconVisible("medA1"));
        assertFalse(SpinManager.getInstance().isIconVisible("medA2"));
    }

    @Test
    public void mediatedNetworkAtItsLimitGivesWayToTheNext() throws Exception {
        String slot = "slot-limit";
        IconAd first = icon(slot, "medB1");
        // Limit 1: the first network may show once.
        first.setLimit(1);
        IconAd second = icon(slot, "medB2");
        // Interval -1 here, so the first network's limit is the only thing that changes the second
        // show.
        addSlot(slot, -1, first, second);

        AdManager.mediationLoadIconAd(slot);
        idle();
        AdManager.mediationShowIconAd(activity, slot, 50, 50, 0, 0);
        assertTrue(SpinManager.getInstance().isIconVisible("medB1"));

        AdManager.mediationHideIconAd(slot);
        AdManager.mediationLoadIconAd(slot);
        idle();
        AdManager.mediationShowIconAd(activity, slot, 50, 50, 0, 0);
        // medB1 has used its one show, so the slot gives way to medB2.
        assertFalse(SpinManager.getInstance().isIconVisible("medB1"));
        assertTrue(SpinManager.getInstance().isIconVisible("medB2"));
    }

    /**
     * Listener that appends shown, rewarded, closed or clicked to events, so tests compare whole
     * sequences.
     */
    private RewardedAdListener rewardedRecorder() {
        return new RewardedAdListener() {
            @Override
            public void onAdClosed(BaseRewardedAd ad) {
                events.add("closed");
            }

            @Override
            public void onAdRewarded(BaseRewardedAd ad) {
                events.add("rewarded");
            }

            @Override
            public void onAdShow(BaseRewardedAd ad) {
                events.add("shown");
            }

            @Override
            public void onAdClicked(BaseRewardedAd ad) {
                events.add("clicked");
            }
        };
    }

    /**
     * Builds an IconAd that uses the placement for both of its names and sets its id to the slot.
     */
    private IconAd icon(String slot, String placement) {
        IconAd ad = new IconAd(application, placement, placement);
        ad.setId(slot);
        return ad;
    }

    // The slot id and its network list are read under the same hidden key (""), so no JSON config holds
    // both: the slot is put in as MediationAdManager.loadNetworks builds it.
    @SuppressWarnings("unchecked")
    private static void addSlot(String slot, int interval, AdUnit... ads) throws Exception {
        AdConfig config = new AdConfig();
        config.setId(slot);
        config.setInterval(interval);
        MediationAdManager manager = MediationAdManager.getInstance();
        // adConfigs and loadedAds are private. Reflection adds the config and maps the slot to its
        // networks in the order given, which is the order the tests expect them to be tried in.
        Field configs = MediationAdManager.class.getDeclaredField("adConfigs");
        configs.setAccessible(true);
        ((List<AdConfig>) configs.get(manager)).add(config);
        // Arrays.asList gives a fixed-size list, so nothing can add to or remove from a slot's
        // network list afterwards.
        Field loaded = MediationAdManager.class.getDeclaredField("loadedAds");
        loaded.setAccessible(true);
        ((Map<String, List<AdUnit>>) loaded.get(manager)).put(slot, Arrays.asList(ads));
    }

    /**
     * Returns the manager's private items list itself, so the tests' adds change the rotation. The
     * element type is whatever the caller names, unchecked.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> items(Object manager) throws Exception {
        Field items = manager.getClass().getDeclaredField("items");
        items.setAccessible(true);
        return (List<T>) items.get(manager);
    }
}
