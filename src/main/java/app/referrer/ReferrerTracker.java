/*
 * Reads the Play install referrer through InstallReferrerClient, reports it to Analytics as a user
 * property, saves it in shared preferences and passes it to an optional listener. init opens a
 * connection; on setup the referrer is read and handled and the connection is ended, while a
 * service disconnect triggers retries. getInstallReferrer and reportInstallReferrer later read the
 * saved value and report it again. The retry counter and the received flag are static, so they are
 * shared by all calls in the process.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Map;

import analytics2.Analytics;
import app.core.SharedPrefs;
import strings.StringDecoder;

public class ReferrerTracker {
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Bound to the looper of the thread that first loads this class, so delayed retries run there.
     */
    private static final Handler handler = new Handler();
    /**
     * Set only after a non-empty referrer was handled; it stops the disconnect retries.
     */
    private static boolean referrerReceived = false;
    private static int retryCount = 0;
    private InstallReferrerClient referrerClient;
    private ReferrerListener listener;
    private Runnable runnable = null;

    private static class Holder {
        private static final ReferrerTracker INSTANCE = new ReferrerTracker();
    }

    public static ReferrerTracker getInstance() {
        return Holder.INSTANCE;
    }

    private ReferrerTracker() {

    }

    /**
     * Returns at once for a restricted context. Each call builds a new client and overwrites
     * referrerClient, so the callbacks below act on the client made last.
     */
    public void init(final Context context) {
        if (context.isRestricted())
            return;
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // When both timestamps are zero there is no install info to use, so
                            // nothing is recorded.
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String referrerUrl = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrerUrl);
                                // The result contains the install referrer, record the referrer
                                // If the referrer is not empty, process it
                                if (!TextUtils.isEmpty(referrerUrl)) {
                                    onReferrerReceived(context.getApplicationContext(), referrerUrl);
                                    // Set only after onReferrerReceived returns, so an exception
                                    // there leaves it false and is printed by the catch below.
                                    referrerReceived = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection could not be established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }
                // The connection is ended after every setup result, whatever the response code,
                // including codes not listed above.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Until the referrer is received: retry at once up to 100 times, then every 3 minutes until 120 attempts
                if (!referrerReceived && retryCount < 100) {
                    retryCount++;
                    init(context.getApplicationContext());
                } else if (!referrerReceived) {
                    retryCount++;
                    // Worked count: disconnects 1 to 100 retry at once, disconnects 101 to 119
                    // schedule a retry three minutes later, and the 120th cancels any pending
                    // retry and stops.
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    // One Runnable is reused, so removeCallbacks on it cancels any pending post.
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // 3 * 60 * 1000 = 180000 ms.
                    handler.postDelayed(runnable, 3 * 60 * 1000);
                }
            }
        });
    }


    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns an empty string until a referrer has been saved.
     */
    public String getInstallReferrer() {
        return SharedPrefs.getString(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Reports the saved referrer again and does nothing when none was saved.
     */
    public void reportInstallReferrer() {
        String savedUrl = getInstallReferrer();
        if (!TextUtils.isEmpty(savedUrl)) {
            reportReferrer(savedUrl);
        }
    }

    /**
     * Copies one query parameter into the map only when it is present and non-empty.
     */
    private void putQueryParam(Uri referrerUri, String name, Map<String, String> map) {
        String value = referrerUri.getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            map.put(name, value);
        }
    }

    /**
     * Failures from Analytics are printed and swallowed, so saving and the listener still run
     * afterwards.
     */
    private void reportReferrer(String referrerUrl) {
        try {
            Analytics.logUserProperty(StringDecoder.decode(new byte[]{}, ""), referrerUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports first, then saves, then notifies; init calls this only with non-empty values, so the
     * listener never receives an empty referrer.
     */
    private void onReferrerReceived(Context context, String referrerUrl) {
        reportReferrer(referrerUrl);
        // Save the referrer so getInstallReferrer() can read it later
        SharedPrefs.putString(context, StringDecoder.decode(new byte[]{}, ""), referrerUrl);
        if (listener != null) {
            listener.onReferrer(referrerUrl);
        }
    }
}
