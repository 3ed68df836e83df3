/*
 * Accumulates positive ad revenue amounts into stored running totals and reports them as analytics
 * events through the logger from SdkContextAccessor, with Facebook SDK debug logging turned on for
 * debuggable builds. reportRevenueJson is the entry point: it checks a flag and the logger, parses
 * one numeric field and passes positive amounts to accumulateRevenue. accumulateRevenue reports
 * each amount, then uses hours since a stored first start time to choose which of three cumulative
 * buckets to grow and which finished bucket totals to emit. Stored boolean flags are set before
 * each bucket total is emitted, so each total goes out at most once. Apart from the debug flag,
 * all state lives in SharedPrefs under keys assigned in the static block.
 */
package app.revenue;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import ads.facade.SdkContextAccessor;
import app.config.AppFlags;
import app.core.SharedPrefs;
import strings.StringDecoder;

import org.json.JSONObject;

public class RevenueTracker {
	
	/**
	 * Created on the first getInstance call; the private constructor leaves getInstance as the
	 * only way to obtain it.
	 */
	private static RevenueTracker instance;
	
    /**
     * Preference keys for the three sent flags; once a flag is true, its bucket total is never
     * emitted again.
     */
    private static String flagDay1Sent = "";
    private static String flagDay2Sent = "";
    private static String flagDay3Sent = "";
    /**
     * Key for the epoch-millisecond start time that getHoursSinceStart writes on first use and
     * reads afterwards.
     */
    private static String startTimeKey = "";
    /**
     * Keys for the three cumulative buckets: the first gathers only the first 24 hours, the second
     * the first 48 and the third the first 72, because amounts from each earlier window are also
     * added to the later buckets.
     */
    private static String revenueDay1Key = "";
    private static String revenueDay2Key = "";
    private static String revenueDay3Key = "";
    /**
     * Public so other code can read the same running total, which is only grown while the stored
     * version value is 8 or less.
     */
    public static String totalRevenueKey = "";
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Stays false until init runs; it only controls the verbose log in accumulateRevenue.
     */
    private boolean debug = false;

	static {
		flagDay1Sent = StringDecoder.decode(new byte[]{}, "");
		flagDay2Sent = StringDecoder.decode(new byte[]{}, "");
		flagDay3Sent = StringDecoder.decode(new byte[]{}, "");
		startTimeKey = StringDecoder.decode(new byte[]{}, "");
		revenueDay1Key = StringDecoder.decode(new byte[]{}, "");
		revenueDay2Key = StringDecoder.decode(new byte[]{}, "");
		revenueDay3Key = StringDecoder.decode(new byte[]{}, "");
		totalRevenueKey = StringDecoder.decode(new byte[]{}, "");
	}

    private RevenueTracker() {
    	
    }
    

	public static RevenueTracker getInstance(){
    	if(instance == null){
    		instance = new RevenueTracker();
    	}
    	return instance;
    }

    public void init() {

        // Debug mode follows the FLAG_DEBUGGABLE bit of the application info, so release builds
        // leave Facebook SDK logging unchanged.
        debug = (com.dorlebex.sdk.api.structure.AppHelper.getApplication().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) !=0;

        if (debug) {
        	Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
            FacebookSdk.setIsDebugEnabled(debug);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }


    /**
     * Does nothing when AppFlags.isOffMatch() is false or no analytics logger exists. Every
     * exception, including malformed JSON or a missing field, is caught and printed, so callers
     * never see a failure. Zero or negative amounts are logged but not accumulated.
     */
    public void reportRevenueJson(String revenueJson) {
    	
    	try{
    		if(!AppFlags.isOffMatch()){
    			return;
    		}
    		if(SdkContextAccessor.getAnalyticsLogger() == null){
    			Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
    			return;
    		}
    		
        	JSONObject jsonObject = new JSONObject(revenueJson);
        	double revenue = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));
        	Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + revenue);
        	if(revenue > 0){
        		// Narrowing to float keeps about seven significant digits in the stored totals.
        		accumulateRevenue((float) revenue);
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    
    private void accumulateRevenue(float revenue) {
    	    	
    	if(debug){
			Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + revenue);
		}
    	// Each accepted amount is reported as its own event before any bucket is updated.
    	logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), revenue);

    	int currentVersion = SharedPrefs.getInt(SdkContextAccessor.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0);
    	// With no stored version the default 0 passes this check, so the running total is kept.
    	if(currentVersion <= 8){
	    	float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), totalRevenueKey, 0);
	    	todayTotalRevenue += revenue;
	    	SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), totalRevenueKey, todayTotalRevenue);
    	}

    	// The first call with no stored start time records the current time and returns 0, so the
    	// first amount always lands in the first window. Example: start at epoch hour 100 and now
    	// at hour 130 gives 30, which selects the 24 to 48 branch.
    	if(getHoursSinceStart() < 24){
    		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay1Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay1Key, todayTotalRevenue);
    		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, todayTotalRevenue);
    		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, todayTotalRevenue);
    	}
    	
    	else if(getHoursSinceStart() < 48){
    		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, todayTotalRevenue);
    		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, todayTotalRevenue);
    		// Once the first window has ended, the first bucket can no longer grow, so its total
    		// is final and is emitted once. The flag is saved before logging, so an exception from
    		// the logger does not lead to a second send.
    		boolean IS_FLAG_DAY_1_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, false);
        	if(!IS_FLAG_DAY_1_SENT){
        		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay1Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
    	}
    	
    	else if(getHoursSinceStart() < 72){
    		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, 0);
    		todayTotalRevenue += revenue;
    		SharedPrefs.putFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, todayTotalRevenue);
    		boolean IS_FLAG_DAY_1_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, false);
        	if(!IS_FLAG_DAY_1_SENT){
        		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay1Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
        	boolean IS_FLAG_DAY_2_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay2Sent, false);
        	if(!IS_FLAG_DAY_2_SENT){
        		todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay2Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
    		
    	}else{
    		boolean IS_FLAG_DAY_1_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, false);
        	if(!IS_FLAG_DAY_1_SENT){
        		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay1Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay1Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
        	boolean IS_FLAG_DAY_2_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay2Sent, false);
        	if(!IS_FLAG_DAY_2_SENT){
        		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay2Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay2Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
        	boolean IS_FLAG_DAY_3_SENT = SharedPrefs.getBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay3Sent, false);
        	if(!IS_FLAG_DAY_3_SENT){
        		float todayTotalRevenue = SharedPrefs.getFloat(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), revenueDay3Key, 0);
        		SharedPrefs.putBoolean(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), flagDay3Sent, true);
        		logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), todayTotalRevenue);
        	}
    	}
    	
    }

    // Whole hours elapsed since the first recorded start time; records it on first use.
    private int getHoursSinceStart(){
		
    	long firstTimeStamp = SharedPrefs.getLong(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), startTimeKey, 0);

    	long nowLong = System.currentTimeMillis();
    	// 3,600,000 fits in an int and current epoch hours do too. Integer division counts hour
    	// boundaries crossed rather than exact elapsed time: a start at 10:59 and a call at 11:01
    	// give 1.
    	int now = (int) (nowLong / (1000 * 60 * 60)); 
    	int start = (int) (firstTimeStamp / (1000 * 60 * 60));
    	
    	// Zero means no start time is stored yet, so the start is set to now and the result is 0.
    	if(firstTimeStamp == 0){
			Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
			SharedPrefs.putLong(com.dorlebex.sdk.api.structure.AppHelper.getApplication(), startTimeKey, nowLong);
			start = now;
		}
    	return now - start;
	}
    
	/**
	 * Fills a bundle with fixed entries, plus one extra int entry when the name matches either of
	 * two event names, ignoring case. The value sent is the amount times 7.85, so 0.5 is sent as
	 * 3.925. The logger is used without a check here, which relies on the check already made in
	 * reportRevenueJson.
	 */
	private void logRevenueEvent(String eventName, float revenue) {
		
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + revenue);
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
		bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
		bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
		if(StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)){
            bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
		}
        else if(StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)){
        	bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
        }
		SdkContextAccessor.getAnalyticsLogger().logEvent(eventName, revenue*7.85f, bundle);
	}

    /**
     * Sends the value unscaled, with the caller's currency and placement in the bundle. It checks
     * neither the flag nor the logger, so the caller must make sure a logger exists before calling
     * it.
     */
    public void logValueEvent(double value, String currency, String placement) {

    	Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + value + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + placement);
    	Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, ""), currency);
		bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
		bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
		bundle.putString(StringDecoder.decode(new byte[]{}, ""), placement);
		SdkContextAccessor.getAnalyticsLogger().logEvent(StringDecoder.decode(new byte[]{}, ""), value, bundle);
    }
}
