/*
 * Keeps an override GPS location in shared preferences as a "lat,lng" string and reads it back as
 * a pair of strings, memoised in a static field. Each setter clears the memo, so the next read
 * parses the stored value again. A country code can stand in for coordinates through
 * CountryCoordinate.
 */
package location;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dorlebex.sdk.api.structure.AppHelper;
import app.core.SharedPrefs;

public class TestLocation {
    private static Pair<String, String> cachedLocation;
    private static String userAgent;

    // Passing (0, 0) clears the stored test location
    public static void setTestLocation(double lat, double lng){
        // The memo is cleared first so getTestLocation rereads the value written below.
        cachedLocation = null;
        if (lat == 0 && lng == 0){
            SharedPrefs.putString(AppHelper.getContext(), "test_location_gps", "");
            return;
        }
        // For DE this stores "48.0,11.0", because doubles concatenate with a decimal part.
        SharedPrefs.putString(AppHelper.getContext(), "test_location_gps",lat+","+lng);
    }

    /**
     * Returns null when nothing is stored, when the value lacks exactly two comma-separated parts,
     * or when either part fails to parse. Only a successful parse is memoised, so after a failure
     * each call reads preferences again.
     */
    public static Pair<String, String> getTestLocation(){
        if (cachedLocation != null){
            return cachedLocation;
        }
        String testLocation = SharedPrefs.getString(AppHelper.getContext(), "test_location_gps","");
        if (TextUtils.isEmpty(testLocation)){
            return cachedLocation;
        }
        try {
            String[] split = testLocation.split(",");
            if (split == null || split.length != 2){
                return cachedLocation;
            }
            double lat = Double.parseDouble(split[0]);
            double lng = Double.parseDouble(split[1]);
            // String.valueOf reformats the numbers, so a stored "48,11" would come back as "48.0"
            // and "11.0".
            cachedLocation = Pair.create(String.valueOf(lat), String.valueOf(lng));
        }catch (Exception ignored){
        }
        return cachedLocation;
    }
    public static void setTestLocation(String countryCode) {
        // Only the empty string clears the location. A null code fails the lookup and logs the
        // warning.
        if (TextUtils.equals(countryCode,"")){
            setTestLocation(0,0);
            return;
        }
        CountryCoordinate countryCoordinate = CountryCoordinate.fromCountryCode(countryCode);
        if (countryCoordinate == null) {
            Log.w("", "countryCode not found, pls use #setTestLocation(double lat, double lng)");
            return;
        }
        // For example, "in" resolves to IN and stores "28.0,77.0".
        setTestLocation(countryCoordinate.latitude, countryCoordinate.longitude);
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

}
