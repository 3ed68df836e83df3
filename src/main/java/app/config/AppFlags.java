/*
 * Holds string settings that StringDecoder.decode fills in when the class first loads, and offers
 * boolean checks that compare them with TextUtils.equals, which treats two nulls as equal.
 * isMainPackage compares the stored package name with the running app's package. isMaxMediation
 * pairs the off-state check with a case-insensitive match on the mediation SDK name that
 * AdSdkManager reports. The initializers above the static block run before it, so every field the
 * block assigns ends up with its decoded value.
 */
package app.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import mediation.AdSdkManager;

public class AppFlags {

	public static String packageName ="";
	public static String expectedProvider ="";
	public static boolean isProviderMatch() {
		return TextUtils.equals(providerName, expectedProvider);
	}
	public static String providerName = "";
	public static String allValue = "all";
	public static String offValue = "";
	public static String offState = "off";
	public static boolean isOffSupported()
	{
		// Below API 21 (Lollipop) this returns false whatever the stored strings are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;


		return TextUtils.equals(offState, offValue);
	}
	/**
	 * Because it is final with no initializer, the static block must assign it exactly once or the
	 * class won't compile.
	 */
	public static final String emptyValue;
	public static boolean isOffMatch() {
		return TextUtils.equals(offValue, offValue);
	}
	public static String extra ="";
	public static boolean isExtraMatch() {
		return TextUtils.equals(extra, extra);
	}
	private static String MAX = "MAX";
	private static String mediationKey = "";

	// Decoded values replace the defaults above when the class loads.
	static {
		packageName = strings.StringDecoder.decode(new byte[]{}, "");
		expectedProvider = strings.StringDecoder.decode(new byte[]{}, "");
		providerName = strings.StringDecoder.decode(new byte[]{}, "");
		allValue = strings.StringDecoder.decode(new byte[]{}, "");
		offValue = strings.StringDecoder.decode(new byte[]{}, "");
		offState = strings.StringDecoder.decode(new byte[]{}, "");
		emptyValue = strings.StringDecoder.decode(new byte[]{}, "");
		extra = strings.StringDecoder.decode(new byte[]{}, "");
		MAX = strings.StringDecoder.decode(new byte[]{}, "");
		mediationKey = strings.StringDecoder.decode(new byte[]{}, "");
	}

	public static String getDefaultName() {
		return strings.StringDecoder.decode(new byte[]{}, "");
	}
	public static String getExtra() {
		return extra;
	}
	public static boolean isEnabled() {
		return true;
	}
	public static boolean isAllowed() {
		return true;
	}
	/**
	 * The context must be non-null, since its package name is read directly.
	 */
	public static boolean isMainPackage(Context context) {
		return TextUtils.equals(packageName, context.getPackageName());
	}
	public static boolean isAllMatch() {
		return TextUtils.equals(allValue, allValue);
	}
	public static boolean isMaxMediation() {
		// Both parts must hold. MAX is the receiver, so a null SDK name gives false instead of
		// throwing.
		return TextUtils.equals(offState, offValue) && MAX.equalsIgnoreCase(AdSdkManager.mediationSdk());
	}
}
