/*
 * Declares the callbacks through which a session tracker reports session start and end, periodic
 * session intervals, per-activity dwell times and activity resume and pause events, passing
 * session ids, start times and durations in milliseconds.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {

    /**
     * 会话开始
     */
    void onSessionStart();

    /**
     * 有 Activity 暂停时调用
     */
    void onAppPaused();

    /**
     * 会话结束
     */
    void onSessionEnd(String sessionId, long sessionStart, long sessionSeconds);

    /**
     * 定期报告会话
     */
    void reportSession(String sessionId, long sessionStart, long time, long sessionSeconds);

    /**
     * 报告页面停留
     */
    void reportActivity(String sessionId, long sessionStart, String activityName, long pageStart, long pageSession);

    /**
     * Activity进入前台
     */
    void onActivityResumed(Activity activity);

    /**
     * Activity退到后台
     */
    void onActivityPaused(Activity activity);

}
