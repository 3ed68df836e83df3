/*
 * Declares the callbacks a lifecycle observer receives: two session-level events, onStart and
 * onSessionEnd, plus one method per Android activity lifecycle stage, each taking the activity
 * and, where the platform supplies it, a Bundle.
 */
package mediation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActivityLifecycleListener {

    void onStart();

    void onSessionEnd();

    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityStarted(@NonNull Activity activity);

    void onActivityResumed(@NonNull Activity activity);

    void onActivityPaused(@NonNull Activity activity);

    void onActivityStopped(@NonNull Activity activity);

    void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState);

    void onActivityDestroyed(@NonNull Activity activity);
}
