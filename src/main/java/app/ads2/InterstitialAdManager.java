/*
 * Keeps an ordered list of secondary interstitial items, built from a JSON config, and shows the
 * first one that is ready and under its limits. Every item shares one internal listener, which
 * forwards show, click and close to the single outside listener. A close also applies a loop reset
 * that showAd requested. getInstance creates the manager lazily without locking. The list starts
 * empty, so init or loadItems must run before showAd.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ads4.BaseInterstitialAd;
import ads4.InterstitialAdListener;

import aditems.InteractionAdItem;
import aditems.InterstitialAdItem;
import app.core.AppContext;
import strings.StringDecoder;

/**
 * Rotation of the secondary interstitial items, with the limit and loop rules of {@link AdManager}.
 */
public class InterstitialAdManager {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private static InterstitialAdManager instance;

    /**
     * Set by the caller; while it is null, item events are dropped, but a close still runs
     * reloadItems.
     */
    private InterstitialAdListener listener = null;
    private InterstitialAdListener itemListener = null;
    private List<BaseInterstitialAd> items = null;
    private boolean needsReload = false;

    private InterstitialAdManager() {
        items = new ArrayList<BaseInterstitialAd>();
        itemListener = new InterstitialAdListener() {
            @Override
            public void onAdShow(BaseInterstitialAd item) {
                if (getListener() != null) {
                    getListener().onAdShow(item);
                }
            }

            @Override
            public void onAdClicked(BaseInterstitialAd item) {
                if (getListener() != null) {
                    getListener().onAdClicked(item);
                }
            }

            @Override
            public void onAdClosed(BaseInterstitialAd item) {
                if (getListener() != null) {
                    getListener().onAdClosed(item);
                }

                // Runs after forwarding, so the outside listener sees the close before the loop
                // counts are zeroed again.
                reloadItems();
            }
        };
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Discards any configured items and leaves only the default one.
     */
    public void init() {
        items.clear();
        addDefaultItem();
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    private void addDefaultItem() {
        // Built with the application context rather than an activity, and wired to the shared item
        // listener like configured items.
        InteractionAdItem item = new InteractionAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
        item.setListener(itemListener);
        items.add(item);
    }

    // Rebuilds the items from the config; falls back to the default item when it is empty or invalid
    public void loadItems(JSONArray array) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            items.clear();
            // An array with entries but no recognised keys leaves the list empty; the default item
            // is added only for a null or empty array.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // A null entry makes optJSONObject return null and this call throw, which
                    // lands in the catch and leaves only the default item.
                    String key = item.optString(StringDecoder.decode(new byte[]{}, ""));
                    int limit = parseCount(item.opt(StringDecoder.decode(new byte[]{}, "")));
                    int loopCount = parseCount(item.opt(StringDecoder.decode(new byte[]{}, "")));

                    BaseInterstitialAd obj = null;
                    if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        obj = new InteractionAdItem(AppContext.getApplication(), key);
                    } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        obj = new InterstitialAdItem(AppContext.getApplication(), key);
                    }
                    if (obj != null) {
                        obj.setLimit(limit);
                        obj.setLoopCount(loopCount);
                        obj.setListener(itemListener);
                        items.add(obj);
                    }
                }
            } else {
                addDefaultItem();
            }
        } catch (Exception e) {
            // Clears anything added before the failure, so a half-built list is never kept.
            items.clear();
            addDefaultItem();
        }

        // In test mode every item's counters, stored total included, start again from zero after
        // each load.
        if (AppContext.isTestMode()) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).resetCounters();
            }
        }
    }

    /**
     * Accepts numbers or numeric text and truncates: 3 and "3" give 3, "2.7" gives 2, while null
     * or "abc" give -1.
     */
    private int parseCount(Object value) {
        try {
            return value != null ? (int) Double.parseDouble(value.toString()) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean isReady(String key) {
        for (int i = 0; i < items.size(); i++) {
            // Only the network's readiness is asked here; the items' limits are not checked.
            if (items.get(i).isAdReady()) {
                return true;
            }
        }
        return false;
    }

    // Shows the first available item; when the end of the rotation is reached, all items get their loop reset
    public void showAd(Activity activity, String placementId) {
        boolean itemShown = false;
        boolean resetLoop = false;
        // With no items the loop never runs, so nothing is shown and no reset is requested.
        for (int i = 0; i < items.size(); i++) {
            BaseInterstitialAd item = items.get(i);
            if (item.isAvailable()) {
                // Only the last item reaching its cap ends a rotation: with items A and B, showing
                // B when one show remains requests the reset.
                if (item.isNearLimit() && i == items.size() - 1) {
                    resetLoop = true;
                }
                item.show(activity, placementId);
                itemShown = true;
                break;
            } else if (i == items.size() - 1) {
                resetLoop = true;
            }
        }

        if (!itemShown) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

        // Cleared on every call, so only the latest showAd decides whether the next close zeros
        // the loops again.
        needsReload = false;
        if (resetLoop) {
            needsReload = true;
            // Every item's loop count is zeroed right after the show request and each is flagged
            // with setResetPending; the close of the shown ad then zeros the counts once more
            // through reloadItems.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).resetLoopCount();
                items.get(i).setResetPending(true);
            }
        }
    }

    private void reloadItems() {
        if (needsReload) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).resetLoopCount();
            }
        }
    }
}
