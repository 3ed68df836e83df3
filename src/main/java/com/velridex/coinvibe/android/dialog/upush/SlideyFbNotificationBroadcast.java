/*
 * Receives notification click and dismiss broadcasts, reading a payload string and an action code
 * from the intent extras. A click logs the payload through ActionTimer when an activity is known,
 * then opens AppState.activityClass with the payload attached. A dismiss is only logged, and any
 * other action value, including a missing one, does nothing.
 */
package com.velridex.coinvibe.android.dialog.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.dorlebex.AppState;

import app.device.DebugLog;
import app.device.ActionTimer;

import strings.StringDecoder;

public class SlideyFbNotificationBroadcast extends BroadcastReceiver {

    public static String EXTRA_ACTION = StringDecoder.decode(new byte[]{}, "");
    public static String EXTRA_PAYLOAD = StringDecoder.decode(new byte[]{}, "");
    public static final int ACTION_NONE = -1;
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The decoded default is used only when the payload extra is absent; a payload extra that
        // is present but null yields null.
        String sendEvent = StringDecoder.decode(new byte[]{}, "");
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            sendEvent = intent.getStringExtra(EXTRA_PAYLOAD);
        }
        int action = ACTION_NONE;
        if (intent.hasExtra(EXTRA_ACTION)) {
            action = intent.getIntExtra(EXTRA_ACTION, ACTION_NONE);
        }
        switch (action) {
            case ACTION_CLICK: {
                if (AppState.activity != null) {
                    ActionTimer.logValue(AppState.activity, StringDecoder.decode(new byte[]{}, ""), sendEvent);
                }
                DebugLog.d(StringDecoder.decode(new byte[]{}, ""));
                openTargetActivity(context, sendEvent);
                break;
            }
            case ACTION_DISMISS: {
                DebugLog.d(StringDecoder.decode(new byte[]{}, ""));
                break;
            }
        }
    }

    /**
     * Does nothing when no activity class is set; a null or empty payload is left off the intent.
     */
    private void openTargetActivity(Context context, String data) {
        if (AppState.activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, AppState.activityClass);
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), data);
        }
        // NEW_TASK is required to start an activity from a receiver's non-Activity context;
        // CLEAR_TOP brings an existing instance forward and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
