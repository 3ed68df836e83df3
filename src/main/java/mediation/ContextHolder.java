/*
 * Static holder shared across the app: a Handler bound to the main looper, the application context
 * stored by init, and the latest activity from setActivity. Both getters return null until their
 * setters run.
 */
package mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ContextHolder {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler(){
        return HANDLER;
    }

    private static Context appContext;
    public static Context getContext(){
        return appContext;
    }

    public static void init(Context context){
        appContext = context;
    }
    private static Activity activity;
    public static void setActivity(Activity activity){
        ContextHolder.activity = activity;
    }

    public static Activity getActivity(){
        return activity;
    }
}
