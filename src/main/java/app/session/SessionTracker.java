/*
 * Tracks app usage sessions from activity lifecycle callbacks, a repeating handler tick and a
 * broadcast receiver, and reports them to a SessionListener. start() registers the receiver and
 * lifecycle callbacks, opens the first session and posts the tick. Each tick reports the time
 * since the previous tick and reschedules itself. Activity pauses report the activity's dwell time
 * and force a tick. The started-activity count falling to zero, or one of the received broadcasts,
 * ends the session, and a later resume opens a new segment that keeps or replaces the session id.
 * All times come from elapsedTime(), so durations follow the monotonic clock.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics2.Analytics;
import analytics2.AppContext;
import app.core.SharedPrefs;
import app.device.ActionTimer;
import strings.StringDecoder;

/**
 * 简单的会话管理类
 */
public class SessionTracker {
	private final String TAG = StringDecoder.decode(new byte[]{}, "");
	private boolean DEBUG = false;

	/**
	 * False after endSession; while false, the tick runnable and reportActivity do nothing, and
	 * the next resume restarts the session.
	 */
	private boolean sessionActive = true; // 会话是否活动
	/**
	 * Read by startNewSession: true generates a fresh id and start reference, false lets a
	 * restarted segment keep the previous id. Each resume sets it false, then true again when its
	 * stored-time check exceeds 30 s.
	 */
	private boolean newSession = true; // 是否新会话
	private boolean backgrounded = false;

	private boolean wasBackgrounded = false;

	private long sessionStartTime = 0l;// 会话开始时间
	/**
	 * This and wallClockBase form one pair captured together; elapsedTime() adds realtime progress
	 * since this base to the wall-clock base.
	 */
	private long elapsedBase = SystemClock.elapsedRealtime(); // 系统启动时间, 用于计算时间时间差
	private long wallClockBase = System.currentTimeMillis(); // wall-clock 时间, 用于推算当前时间点

	private List<Activity> activityStack = null;
	/**
	 * Incremented on each start, decremented on each stop; reaching zero ends the session.
	 */
	private int startedCount = 0; // 打开的activity数
	private String sessionId = StringDecoder.decode(new byte[]{}, "");
	/**
	 * Start of the segment that generated the current id; kept across restarted segments that
	 * reuse the id, unlike sessionStartTime, which resets every segment.
	 */
	private long sessionStartRef = 0l; // 会话开始时间参考
	private final Random random = new Random();
	/**
	 * Start of the interval the next tick reports; advanced by each tick and reset when a segment
	 * starts.
	 */
	private long lastTick = 0l; // 最近一次tick
	/**
	 * Tick period: 30 gives 30 000 ms between reports and a timeout of (30 + 10) × 1000 = 40 000
	 * ms in checkSessionTimeout.
	 */
	private long intervalSeconds = 30L; // 定期上报的时间

	/**
	 * Keyed by activity class name, so two instances of the same class share one entry and a later
	 * resume overwrites the earlier time.
	 */
	private final Map<String, Long> activityResumeTimes = new LinkedHashMap<>();//OnResume计时
	private final Runnable tickRunnable = new Runnable() { //会话定时任务

		@Override
		public void run() {
			// Returning here also skips scheduleTick, so ticking stops until startNewSession
			// schedules again.
			if (!sessionActive) return;
			onTick();
		}
	};
	private SessionListener listener;
	private ActionReceiver receiver;


	/**
	 * Static, so it is shared by every instance: only the first start() in the process proceeds;
	 * later calls log and return.
	 */
	private static boolean isInit;
	private Activity currentActivity;

	/**
	 * 开始会话追踪
	 *
	 * @param context  applicationContext
	 * @param listener 会话监听者
	 */
	public void start(Context context, SessionListener listener) {

		if (isInit) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}

		// Sets the time base before onSessionStart reads elapsedTime().
		resetClock();

		receiver = new ActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
		intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
		intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));

		context.getApplicationContext().registerReceiver(receiver, intentFilter);
		Application application = (Application) context.getApplicationContext();

		this.DEBUG = isDebug(context);
		if (activityStack != null) {
			activityStack.clear();
		}
		activityStack = new LinkedList<>();
		this.listener = listener;

		// newSession starts true, so this first segment always gets a freshly generated id.
		onSessionStart();

		registerLifecycleCallbacks(application);

		AppContext.getHandler().postDelayed(tickRunnable, intervalSeconds * 1000L);
		isInit = true;
	}

	private void registerLifecycleCallbacks(final Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityStarted(Activity activity) {
				logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
				startedCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
				try {
					if (listener != null)
						listener.onActivityResumed(activity);
					Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
					// Stored value defaults to 0, in which case bgTime equals the current epoch
					// millis, far above 30000, so that branch is taken.
					long startBgTime = SharedPrefs.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
					long bgTime = System.currentTimeMillis() - startBgTime;

					Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + bgTime);
					newSession = false;
					// Example: stored time 1 000 and now 46 000 give bgTime 45 000 > 30 000, so
					// the event is sent and a new id will be generated.
					if (bgTime > 30000) {
						Analytics.sendMapEvent(StringDecoder.decode(new byte[]{}, ""), null, true, false);

						SharedPrefs.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
						try {
							ActionTimer.reportError(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
							Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
						} catch (Exception e) {
							e.printStackTrace();
						}
						newSession = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String name = activity.getComponentName().getClassName();
				logDebug(StringDecoder.decode(new byte[]{}, "") + name);
				// Stored with elapsedTime(), the same clock reportActivityEnd subtracts from.
				activityResumeTimes.put(name, elapsedTime());

				// After a restart lastTick equals now, so the timeout check below cannot fire in
				// that case; it fires only when the session stayed active and no tick ran for over
				// 40 s.
				if (!sessionActive) {
					onSessionStart();
				}
				checkSessionTimeout();

				if (startedCount < 0) startedCount = 0;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				try {
					if (listener != null)
						listener.onActivityPaused(activity);
					Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

					// Timestamp stored on every pause, before the dwell time is reported.
					SharedPrefs.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
				} catch (Exception ignored) {
				}
				String name = activity.getComponentName().getClassName();
				logDebug(StringDecoder.decode(new byte[]{}, "") + name);
				// Also triggers onTick, so each pause reports the interval since the last tick and
				// reschedules.
				reportActivityEnd(name); //上报Activity Session
				if (listener != null) {
					listener.onAppPaused();
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());

				startedCount--;
				// Zero means no started activity remains; endSession ignores the call if the
				// session already ended.
				if (startedCount == 0) {
					endSession(StringDecoder.decode(new byte[]{}, ""));
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}
		});
	}

	private boolean isDebug(Context context) {
		return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	private void logDebug(String msg) {
		if (!DEBUG) return;
		Log.v(TAG, msg);
	}

	/**
	 * 查看栈顶的activity
	 */
	private Activity topActivity() {
		List<Activity> activities = activityStack;
		if (activities != null && activities.size() > 0) {
			return activities.get(activities.size() - 1);
		}
		return null;
	}

	/**
	 * 从栈中移除activity对象
	 */
	private boolean removeActivity(Activity activity) {
		List<Activity> activities = activityStack;
		if (activities != null && activities.size() > 0) {
			return activities.remove(activity);
		}
		return false;
	}

	/**
	 * 重置时间基准
	 */
	private void resetClock() {
		elapsedBase = SystemClock.elapsedRealtime();
		wallClockBase = System.currentTimeMillis();
	}

	/**
	 * 由开机时钟推算出的当前时间
	 */
	private long elapsedTime() {
		// Example: wallClockBase 1 000 000, elapsedBase 5 000, realtime now 8 000 gives 1 003 000;
		// wall-clock changes after the base do not affect it.
		return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
	}

	/**
	 * 回调 onSessionStart 并开始新会话
	 */
	private void onSessionStart() {
		logDebug(StringDecoder.decode(new byte[]{}, "") + sessionStartTime);
		if (listener != null)
			listener.onSessionStart();
		startNewSession();
	}

	/**
	 * 开始新会话
	 */
	private void startNewSession() {
		// Taken on every segment start, even when the id is kept.
		sessionStartTime = elapsedTime();

		random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

		if (newSession) {
			// Id is the start millis followed by a random 0–999 with no padding: start 123456 and
			// draw 42 give "12345642".
			sessionId = sessionStartTime + "" + random.nextInt(1000);
			sessionStartRef = sessionStartTime;
		}

		// The first tick of a segment reports from the segment start, not from the previous
		// segment's last tick.
		lastTick = sessionStartTime;
		sessionActive = true;
		scheduleTick();
	}

	/**
	 * 检查是否应该开启新的会话
	 */
	private void checkSessionTimeout() {
		// Example: interval 30 gives a 40 000 ms threshold; a resume 45 s after the last tick
		// forces a new id.
		if (elapsedTime() - lastTick > (intervalSeconds + 10) * 1000L) {
			newSession = true;
			startNewSession();
		}
	}

	/**
	 * 结束会话
	 */
	private void endSession(String endMethod) {
		// Ending twice (stop count and broadcast) reports onSessionEnd only once per segment.
		if (!sessionActive) {
			return;
		}
		long now = elapsedTime();
		if (listener != null) {
			// Duration is measured from this segment's start, while the reported reference may
			// belong to an earlier segment with the same id.
			long statDuration = now - sessionStartTime;
			logDebug(StringDecoder.decode(new byte[]{}, "") + endMethod + StringDecoder.decode(new byte[]{}, "") + statDuration);
			listener.onSessionEnd(sessionId, sessionStartRef, statDuration);
		}

		sessionActive = false;
	}

	private void reportActivityEnd(String activityName) {
		try {
			if (!TextUtils.isEmpty(activityName)) {
				// Removing pairs each resume with one pause; if no time was recorded, the
				// resulting exception is swallowed and no report is made.
				long startTime = activityResumeTimes.remove(activityName);
				long endTime = elapsedTime();

				long statDuration = endTime - startTime;
				if (listener != null)
					reportActivity(sessionId, sessionStartRef, activityName, startTime, statDuration);
			}
		} catch (Exception e) {
		}
		onTick();
	}

	private void reportActivity(String sessionId, long startRef, String activityName, long startTime, long duration) {
		// Dwell times are dropped while no session is active.
		if (!sessionActive) {
			return;
		}

		listener.reportActivity(sessionId, startRef, activityName, startTime, duration);
	}

	/**
	 * 定时报告会话
	 */
	private void onTick() {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		try {
			long now = elapsedTime();

			if (listener != null) {
				// lastTick advances only when a listener exists, so without one the next interval
				// keeps growing from the old tick.
				long statDuration = now - lastTick;
				listener.reportSession(sessionId, sessionStartRef, lastTick, statDuration);
				lastTick = now;
				Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + statDuration);
			}

		} catch (Exception e) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			e.printStackTrace();
		}
		// Rescheduled even if reporting threw, and regardless of sessionActive.
		scheduleTick();
	}

	/**
	 * 下一次触发onTick
	 */
	private void scheduleTick() {
		try {
			// Removing first means each call leaves exactly one pending copy of tickRunnable
			// posted by this method.
			AppContext.getHandler().removeCallbacks(tickRunnable);
		} catch (Exception err) {
		}
		try {
			AppContext.getHandler().postDelayed(tickRunnable, intervalSeconds * 1000L);
		} catch (Exception err) {
		}
	}


	private void unregisterLifecycleCallbacks(Application application) {
	}

	private void releaseResources() {
	}

	private class ActionReceiver extends BroadcastReceiver {

		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Kept in a field, overwritten by each received broadcast.
			action = intent.getAction();
			if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
				Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			} else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
				Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
				// A final tick flushes the open interval before the session ends.
				if (sessionActive) {
					onTick();
				}
				endSession(StringDecoder.decode(new byte[]{}, ""));

			} else if (StringDecoder.decode(new byte[]{}, ""
			).equals(action)) {
				
			}
		}
	}


}
