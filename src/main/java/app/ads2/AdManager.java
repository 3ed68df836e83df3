/*
 * Keeps an ordered list of rewarded ad items built from a remote config, and picks which one to
 * show or check for readiness. loadItems and loadItemsFromMaps replace the list from JSON or map
 * entries, keeping each entry's limit and loop count, and fall back to a single default item when
 * the input is empty or parsing throws. showAd walks the list in order, shows the first available
 * item and resets every item's loop when the rotation runs out. Each item reports events through
 * one shared listener, which forwards them to the caller's listener and, on close, may reset loop
 * counts again. When the list is empty, readiness checks and showing go to FenreriaManager
 * instead.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads4.BaseRewardedAd;
import ads4.RewardedAdListener;

import app.fenreria.FenreriaManager;
import aditems.DefaultAdItem;
import aditems.DorvanorRewardedAdItem;
import aditems.FallbackAdItem;
import aditems.RewardedAdItem;
import app.core.AppContext;
import strings.StringDecoder;

public class AdManager {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created lazily by getInstance on its first call and kept for the life of the process.
     */
    private static AdManager instance;

    private RewardedAdListener listener = null;
    /**
     * Shared by every item created here. Because it looks up getListener on each event, a listener
     * set after the items were built still receives their events.
     */
    private RewardedAdListener itemListener = null;
    private List<BaseRewardedAd> items = null;
    /**
     * Set by showAd when the rotation was reset and read by reloadItems when an ad closes. It is
     * cleared only at the start of the next showAd.
     */
    private boolean needsReload = false;

    private AdManager() {
        items = new ArrayList<BaseRewardedAd>();
        itemListener = new RewardedAdListener() {
            @Override
            public void onAdShow(BaseRewardedAd item) {
                if (getListener() != null) {
                    getListener().onAdShow(item);
                }
            }

            @Override
            public void onAdRewarded(BaseRewardedAd item) {
                if (getListener() != null) {
                    getListener().onAdRewarded(item);
                }
            }

            @Override
            public void onAdClicked(BaseRewardedAd item) {
                if (getListener() != null) {
                    getListener().onAdClicked(item);
                }
            }

            @Override
            public void onAdClosed(BaseRewardedAd item) {
                if (getListener() != null) {
                    getListener().onAdClosed(item);
                }

                // Runs after the outside listener has been told, so a reset pending from the last
                // showAd is applied once the ad is dismissed.
                reloadItems();
            }
        };
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Replaces any current items with one DefaultAdItem, so show and readiness calls have a target
     * before any config is loaded.
     */
    public void init() {
        items.clear();
        DefaultAdItem item = new DefaultAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
        item.setListener(itemListener);
        items.add(item);
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    private boolean isTestMode() {
        return AppContext.isTestMode();
    }

    // Rebuilds the ad items from the config; falls back to the default item when it is empty or invalid
    public void loadItems(JSONArray array) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // A null or empty array takes the else branch and restores the single default item
            // rather than leaving the list empty.
            if (array != null && array.length() > 0) {
                // The list is cleared before parsing. If no entry's key matches a known type, it
                // stays empty, and later calls fall through to FenreriaManager.
                this.items.clear();

                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for a non-object entry. The opt calls below then
                    // throw, the inner catches swallow it, and key, limit and interval keep their
                    // initial values.
                    JSONObject item = array.optJSONObject(i);

                    // key
                    String key = StringDecoder.decode(new byte[]{}, "");
                    try {
                        Object obj = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (obj != null) {
                            key = obj.toString();
                        }
                    } catch (Exception e) {}

                    // limit
                    int limit = -1;
                    try {
                        Object obj = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String llimit = obj.toString();
                            try {
                                // Numbers are parsed as doubles and truncated, so 5, "5" and "5.9"
                                // all give 5. A value such as "abc" throws, which is swallowed,
                                // and limit stays -1.
                                limit = (int) Double.parseDouble(llimit);
                            } catch (Exception e) {}
                        }
                    } catch (Exception e) {
                        limit = -1;
                    }

                    // interval
                    int iinterval = -1;
                    try {
                        Object interval = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (interval != null) {
                            String sinterval = interval.toString();
                            try {
                                iinterval = (int) Double.parseDouble(sinterval);
                            } catch (Exception e) {}
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + limit + StringDecoder.decode(new byte[]{}, "") + iinterval);
                    } catch (Exception e) {}

                    // The branches are checked in order and only the first matching key creates an
                    // item. Each new item gets the parsed limit, the interval as its loop count
                    // and the shared listener.
                    if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new DefaultAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new FallbackAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new DorvanorRewardedAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new RewardedAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    }
                }
            } else {
                this.items.clear();
                DefaultAdItem item = new DefaultAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
                item.setListener(itemListener);
                this.items.add(item);
            }
        } catch (Exception e) {
            this.items.clear();
            DefaultAdItem item = new DefaultAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
            item.setListener(itemListener);
            this.items.add(item);
        }

        // In test mode every freshly built item has its counters reset, so limits carried over
        // from earlier use do not block testing.
        if (isTestMode() && this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).resetCounters();
            }
        }
    }

    /**
     * Works like loadItems but reads from maps and knows only two item types. Entries with any
     * other key are skipped.
     */
    public void loadItemsFromMaps(List<Map<String, Object>> array) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (array != null && array.size() > 0) {
                this.items.clear();

                for (int i = 0; i < array.size(); i++) {
                    Map<String, Object> item = array.get(i);

                    // key
                    String key = StringDecoder.decode(new byte[]{}, "");
                    // limit
                    int limit = -1;
                    // interval
                    int iinterval = -1;
                    // One try covers key, limit and interval. If the key value is not a String,
                    // the cast throws before limit and interval are read, so both stay -1.
                    try {
                        key = (String) item.get(StringDecoder.decode(new byte[]{}, ""));
                        Object obj = item.get(StringDecoder.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String llimit = obj.toString();
                            try {
                                limit = (int) Double.parseDouble(llimit);
                            } catch (Exception e) {}
                        }
                        Object interval = item.get(StringDecoder.decode(new byte[]{}, ""));
                        if (interval != null) {
                            String sinterval = interval.toString();
                            try {
                                iinterval = (int) Double.parseDouble(sinterval);
                            } catch (Exception e) {}
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + limit + StringDecoder.decode(new byte[]{}, "") + iinterval);
                    } catch (Exception e) {}

                    if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new DefaultAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                        BaseRewardedAd obj = new RewardedAdItem(AppContext.getApplication(), key);
                        obj.setLimit(limit);
                        obj.setLoopCount(iinterval);
                        obj.setListener(itemListener);
                        this.items.add(obj);
                    }
                }
            } else {
                this.items.clear();
                DefaultAdItem item = new DefaultAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
                item.setListener(itemListener);
                this.items.add(item);
            }
        } catch (Exception e) {
            this.items.clear();
            DefaultAdItem item = new DefaultAdItem(AppContext.getApplication(), StringDecoder.decode(new byte[]{}, ""));
            item.setListener(itemListener);
            this.items.add(item);
        }

        if (isTestMode() && this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).resetCounters();
            }
        }
    }

    /**
     * Returns true at the first item whose isReady is true, and false if none is. FenreriaManager
     * is asked only when the list is empty, not when all items are unready.
     */
    public boolean hasRewardedVideo(String pos) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BaseRewardedAd item = items.get(i);
                boolean ready = item.isReady();
                if (ready) {
                    return true;
                }
            }
        } else {
            return FenreriaManager.getInstance().checkRewardedReady();
        }
        return false;
    }

    // Shows the first available item; when the end of the rotation is reached, all items get their loop reset
    public void showAd(Activity activity, String pos) {
        if (items != null && items.size() > 0) {
            boolean itemShown = false;
            boolean resetLoop = false;
            // The loop stops at the first available item, so reaching the last index while it is
            // unavailable means no item could be shown.
            for (int i = 0; i < items.size(); i++) {
                BaseRewardedAd item = items.get(i);
                // check if available
                if (item.isAvailable()) {
                    // Showing the last item when it is near its limit also ends the rotation. For
                    // example, with three items where only the third is available and near its
                    // limit, the third is shown and all loops are reset.
                    if (item.isNearLimit() && i == items.size() - 1) {
                        resetLoop = true;
                    }

                    item.show(activity, pos);

                    itemShown = true;
                    break;
                } else if (i == items.size() - 1) {
                    resetLoop = true;
                }
            }

            if (!itemShown) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }

            // need reload
            needsReload = false;
            if (resetLoop) {
                needsReload = true;
                // Every item, not just the one shown, gets its loop count reset and is marked as
                // reset pending.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).resetLoopCount();
                    items.get(i).setResetPending(true);
                }
            }
        } else {
            FenreriaManager.getInstance().showRewardedAd();
        }
    }

    /**
     * Called only from the shared listener's onAdClosed. It repeats the loop-count reset for all
     * items when the last showAd ended the rotation, but does not clear needsReload.
     */
    private void reloadItems() {
        if (needsReload) {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).resetLoopCount();
                }
            }
        }
    }
}
