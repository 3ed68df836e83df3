/*
 * Counts app launches in shared preferences and turns chosen counts into analytics events sent to
 * Firebase Analytics, Adjust and the SDK's analytics logger. recordLaunch is the entry point: it
 * runs prepare, which stores the first-launch time, fills the set of counts that logDayEvent
 * reacts to and obtains the Firebase instance. It then updates a launch counter that restarts
 * after each 24-hour window and a session counter that this class never resets. The launch count
 * drives logDayEvent, and checkMilestones tallies launches on the first day and reports them once
 * on the second. reportMilestones can repeat that report but does nothing until init or
 * recordLaunch has set the Firebase instance.
 */
package ads.manager;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AdjustTracker;

import ads.facade.SdkContextAccessor;

import analytics2.Analytics;

import app.core.SharedPrefs;

import strings.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class EngagementTracker {

    /**
     * Single shared tracker, created eagerly in the static block and returned by getInstance.
     */
    private static final EngagementTracker instance;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");


    private static String firstLaunchKey = StringDecoder.decode(new byte[]{}, "");

    private static String launchCountKey = StringDecoder.decode(new byte[]{}, "");
    private static String lastCheckKey = StringDecoder.decode(new byte[]{}, "");
    public static String sessionCountKey = StringDecoder.decode(new byte[]{}, "");
    private static String dayCountKey = StringDecoder.decode(new byte[]{}, "");
    private static String milestonesSentKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Stays null until init runs; logDayEvent and checkMilestones both return early while it is
     * null.
     */
    private FirebaseAnalytics analytics = null;
    /**
     * Built lazily by prepare; holds the launch counts that logDayEvent reports.
     */
    private Set<Integer> eventDays;

    private EngagementTracker() {}

    static {
        instance = new EngagementTracker();
    }

    public static EngagementTracker getInstance() {
        return instance;
    }

    public void init() {
        // Repeat calls keep the first instance rather than fetching a new one.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(SdkContextAccessor.getApplication());
        }
    }

    /**
     * Passes false so the first-day counter is not incremented; only a second-day call with a
     * count of at least 3 and no earlier report has any effect.
     */
    public void reportMilestones() {
        checkMilestones(false);
    }

    private void prepare() {
        long firstLaunch = SharedPrefs.getLong(SdkContextAccessor.getApplication(), firstLaunchKey, 0L);
        // Zero means no first launch is stored yet, so only the first call writes the time;
        // daysSinceFirstLaunch measures from it.
        if (firstLaunch == 0) {
            SharedPrefs.putLong(SdkContextAccessor.getApplication(), firstLaunchKey, System.currentTimeMillis());

        }
        if (eventDays == null) {
            eventDays = new HashSet<>();
            eventDays.add(3);
            eventDays.add(5);
            eventDays.add(10);
            eventDays.add(15);

        }

        // Runs after the first-launch time is stored, so the later day calculations in
        // recordLaunch have a start time.
        init();
    }

    private void logDayEvent(int day) {
        // Receives the current daily launch count from recordLaunch, so only counts 3, 5, 10 and
        // 15 can produce events.
        if (analytics != null && eventDays != null && eventDays.contains(day)) {
            long daysSince = daysSinceFirstLaunch();
            // On the first day each of the four counts sends one Firebase event and one Adjust
            // event.
            if (daysSince == 0) {
                if (day == 3) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                } else if (day == 5) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                } else if (day == 10) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                } else if (day == 15) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                }
            } else if (daysSince == 2) {
                if (day == 3) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                } else if (day == 5) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                } else if (day == 10) {
                    analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
                    AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
                }
            }
        }
    }

    public void recordLaunch() {
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            prepare();
            // On the very first launch the stored check time is 0, so this returns true and the
            // counter starts from zero.
            if (advanceLastCheck()) {
                SharedPrefs.putInt(SdkContextAccessor.getApplication(), launchCountKey, 0);
            }
            // Daily counter: after a reset the first launch of the window stores 1, the fifth
            // stores 5.
            int launchCount = SharedPrefs.getInt(SdkContextAccessor.getApplication(), launchCountKey, 0) + 1;
            SharedPrefs.putInt(SdkContextAccessor.getApplication(), launchCountKey, launchCount);
            // Cumulative counter; its key is public, so other code can read or write it.
            int sessionCount = SharedPrefs.getInt(SdkContextAccessor.getApplication(), sessionCountKey, 0) + 1;
            SharedPrefs.putInt(SdkContextAccessor.getApplication(), sessionCountKey, sessionCount);

            // Exact comparisons make each of these events fire once per 24-hour window, when the
            // counter passes 5 and 8.
            if (launchCount == 5) {
                AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
            }
            if (launchCount == 8) {
                AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
            }

            // Separate try so a failure while building or sending this event still lets
            // logDayEvent and checkMilestones run.
            try {
                // Fires once, on the eighth session overall, and only when the SDK exposes an
                // analytics logger.
                if (sessionCount == 8 && SdkContextAccessor.getAnalyticsLogger() != null) {
                    float cash = SharedPrefs.getFloat(SdkContextAccessor.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0.0f);
                    // The stored float is scaled by 7.85 before it is put into the bundle.
                    cash *= 7.85f;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                    bundle.putFloat(StringDecoder.decode(new byte[]{}, ""),
                            cash);
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                            Analytics.getChannel());
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                            Analytics.getUid());
                    bundle.putLong(StringDecoder.decode(new byte[]{}, ""),
                            System.currentTimeMillis());
                    SdkContextAccessor.getAnalyticsLogger().logEvent(StringDecoder.decode(new byte[]{}, ""),
                            bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Must follow the counter update so the new count is the one compared with eventDays.
            logDayEvent(launchCount);
            // Passes true so launches on the first day add to the milestone tally.
            checkMilestones(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On the first day the counter is only incremented; on the second day each reached threshold is reported once.
    private void checkMilestones(boolean isFromLaunch) {
        long daysSince = daysSinceFirstLaunch();
        // Nothing is counted or reported from the second full day on; at 36 hours daysSince is 1,
        // at 48 it is 2.
        if (daysSince > 1) {
            return;
        }
        if (analytics == null) {
            return;
        }

        int currentState = SharedPrefs.getInt(SdkContextAccessor.getApplication(), dayCountKey, 0);
        // First-day launches only add to the tally and return before any report.
        if (daysSince == 0 && isFromLaunch) {
            SharedPrefs.putInt(SdkContextAccessor.getApplication(), dayCountKey, currentState + 1);
            return;
        }
        // Fewer than three first-day launches means no milestone is reached, so nothing is sent.
        if (currentState < 3) {
            return;
        }

        if (daysSince == 1 && !SharedPrefs.getBoolean(SdkContextAccessor.getApplication(), milestonesSentKey, false)) {
            int[] milestones = {3, 5, 8, 12, 15, 20, 25};
            for (int i = 0; i < milestones.length; i++) {
                // Thresholds are checked in order and all reached ones are sent; a tally of 9
                // sends the events for 3, 5 and 8.
                if (currentState >= milestones[i]) {
                    String eventValue = "";
                    switch (i) {
                        case 0: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 1: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 2: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 3: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 4: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 5: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                        case 6: eventValue = StringDecoder.decode(new byte[]{}, ""); break;
                    }
                    analytics.logEvent(eventValue, null);
                }
            }

            // The flag is set even if some events failed to send, so later second-day calls send
            // nothing.
            SharedPrefs.putBoolean(SdkContextAccessor.getApplication(), milestonesSentKey, true);
        }
    }

    // Returns true once at least 24 hours have passed; the stored time moves forward by whole days.
    private boolean advanceLastCheck() {
        long lastCheck = SharedPrefs.getLong(SdkContextAccessor.getApplication(), lastCheckKey, 0L);

        long now = System.currentTimeMillis();
        // Whole hours are compared, so 10:59 to the next day's 10:00 counts as 24 hours.
        long diffHours = (now / DateUtils.HOUR_IN_MILLIS) - (lastCheck / DateUtils.HOUR_IN_MILLIS);

        if (diffHours >= 24) {
            // Moves the anchor forward by whole days only: last check at 10:00, now two days later
            // at 11:30, gives 49 hours, 2 days, and stores 10:00 of the later day.
            long d = (diffHours / 24) * 24 * 60 * 60 * 1000;
            long nowAdvanced = lastCheck + d;
            // With no earlier check the sum would be a date counted from the epoch, so the current
            // time is stored instead.
            if (lastCheck == 0) {
                nowAdvanced = now;
            }

            SharedPrefs.putLong(SdkContextAccessor.getApplication(), lastCheckKey, nowAdvanced);
            return true;
        }
        return false;
    }

    private long daysSinceFirstLaunch() {
        long t0 = SharedPrefs.getLong(SdkContextAccessor.getApplication(), firstLaunchKey, 0);
        if (t0 == 0) {
            return 0;
        }
        // Rounds down to whole days, so 47 hours after first launch gives 1; an unset start time
        // gives 0, same as the first day.
        return (System.currentTimeMillis() - t0) / DateUtils.DAY_IN_MILLIS;
    }

}
