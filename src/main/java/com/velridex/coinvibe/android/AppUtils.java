/*
 * Static helpers that connect the app's current activity (AppState.activity) to device queries,
 * app and URL launching, sharing, feedback mail and device-identifier handling. Several entry
 * points take a JSON string, parse it with Gson into TitleInfo or DownloadInfo, and act on it
 * inside runOnUiThread. The identifier methods chain fallbacks: the Adjust ADID, then an ID cached
 * in SharedPrefs, then a Settings.Secure value. getAdid and getStoredDeviceId each poll with
 * sleeps for up to about three seconds, so calling them on the UI thread stalls it. Two static
 * fields cache results for the life of the process: the first-launch flag and the current process
 * name.
 */
package com.velridex.coinvibe.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.dorlebex.AppState;
import app.dorlebex.DorlebexBridgeWrapper;
import strings.StringDecoder;
import app.device.DeviceUtils;
import app.core.SharedPrefs;
import app.device.PackageUtils;
import app.device.RootChecker;
import app.model.DownloadInfo;
import app.model.TitleInfo;

public class AppUtils {
  /**
   * Tag for the Log.e call in updateAnalyticsParams.
   */
  private static String TAG = StringDecoder.decode(new byte[]{}, "");
  /**
   * Lowercase digits indexed by nibble value (0 to 15) in toHexString.
   */
  protected static final char[] HEX_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
      'c', 'd', 'e', 'f'
  };
  /**
   * Null until isFirstLaunch first runs, then holds the value read on that call for the rest of
   * the process.
   */
  private static Boolean firstLaunchFlag = null;
  /**
   * Filled by getCurrentProcessName and returned directly on later calls once it is non-empty.
   */
  private static String processName; // 当前进程名

  /**
   * Precondition: AppState.activity must be set, because it is dereferenced on the calling thread.
   * The toast itself is built and shown on the UI thread through runOnUiThread.
   */
  public static void showToast(String encodeddata) {
    Activity ac = AppState.activity;
    ac.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast toast = Toast.makeText(AppState.activity,encodeddata, Toast.LENGTH_SHORT);
        toast.setText(encodeddata);
        toast.show();
      }
    });
  }

  public static void launchAppOrUrl(String encodeddata) {
    // Parsing happens on the caller's thread, outside the try block below, so malformed JSON
    // throws out of this method rather than being caught.
    TitleInfo info = AppState.GSON.fromJson(encodeddata, TitleInfo.class);
    AppState.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // A launch intent is tried only when all three hold: the target package (the description
          // field) is not this app's own package, this app's package differs from a decoded name,
          // and the billing-test check is false. In any other case the code goes straight to the
          // invite or URL branch further down.
          if (!TextUtils.equals(info.getDescription(), AppState.activity.getPackageName()) &&
              !TextUtils.equals(AppState.activity.getPackageName(), StringDecoder.decode(new byte[]{}, "")) &&
              !DorlebexBridgeWrapper.getInstance().isBillingTestPackName(App.instance)) {
            Intent launchIntent = AppState.activity.getPackageManager().getLaunchIntentForPackage(info.getDescription());
            // A null launch intent means the package has no launcher entry. With no URL, an invite
            // intent from PackageUtils is used, which may be null, and then nothing starts. With a
            // URL, an intent is built from a decoded action and the parsed URL.
            if (launchIntent == null) {
              if (TextUtils.isEmpty(info.getUrl())) {
                Intent intent = PackageUtils.getInviteIntent(AppState.activity, info.getDescription(), false);
                if (intent != null) {
                  AppState.activity.startActivity(intent);
                }
              } else {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(info.getUrl()));
                AppState.activity.startActivity(intent);
              }
            } else {
              AppState.activity.startActivity(launchIntent);
            }
          } else if (TextUtils.isEmpty(info.getUrl())) {
            Intent intent = PackageUtils.getInviteIntent(AppState.activity, info.getDescription(), false);
            if (intent != null) {
              AppState.activity.startActivity(intent);
            }
          } else {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(info.getUrl()));
            AppState.activity.startActivity(intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static boolean isRoot() {
    return RootChecker.isDeviceRooted();
  }

  public static boolean isVpn() {
    return DeviceUtils.hasVpnInterface();
  }

  public static boolean isProxy() {
    return DeviceUtils.isProxy();
  }

  /**
   * Fallback order: the ADID after polling. If that is empty, the cached ID is used when it is
   * non-empty and differs from a decoded placeholder. Otherwise the Settings.Secure value is
   * returned. In the worst case both polls run in full, blocking for about six seconds.
   */
  public static String getDeviceIdentifier() {
    String adid = getAdid();
    if (!TextUtils.isEmpty(adid)) return adid;
    adid = getStoredDeviceId();
    if (!TextUtils.isEmpty(adid) &&
        !TextUtils.equals(adid, StringDecoder.decode(new byte[]{}, "")))
      return adid;
    return getSecureId();
  }

  public static String getUtdid() {
    return UTDevice.getUtdid(AppState.activity);
  }

  /**
   * Returns "" when there is no activity. Otherwise the first signing certificate is parsed, its
   * encoded form is digested, and the digest is returned as Base64 without line breaks, not as
   * hex. If the digest or the encoding step throws, null is returned.
   */
  public static String getSignatureHash() {
    Context context = AppState.activity;
    if(null==context){
      return "";
    }
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    int flags = PackageManager.GET_SIGNATURES;
    android.content.pm.PackageInfo packageInfo = null;

    try {
      packageInfo = packageManager.getPackageInfo(packageName, flags);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    Signature[] signatures = packageInfo.signatures;
    // Only the first signature is used. Any further signers do not affect the result.
    byte[] cert = signatures[0].toByteArray();
    InputStream input = new ByteArrayInputStream(cert);

    CertificateFactory cf = null;
    try {
      cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
    } catch (CertificateException e) {
      e.printStackTrace();
    }
    X509Certificate c = null;
    try {
      c = (X509Certificate) cf.generateCertificate(input);
    } catch (CertificateException e) {
      e.printStackTrace();
    }

    String hexString = null;
    try {
      MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
      byte[] publicKey = md.digest(c.getEncoded());
      hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);

    } catch (NoSuchAlgorithmException e1) {
      e1.printStackTrace();
    } catch (CertificateEncodingException e) {
      e.printStackTrace();
    }
    return hexString;
  }

  public static String getPlatform() {
    return StringDecoder.decode(new byte[]{}, "");
  }

  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static String getLocale() {
    // Locale.toString gives forms such as "en_US".
    return AppState.activity.getResources().getConfiguration().locale.toString();
  }

  public static String getManufacturer() {
    return DeviceUtils.collapseWhitespace(Build.MANUFACTURER);
  }

  public static String getModel() {
    return DeviceUtils.collapseWhitespace(Build.MODEL);
  }

  public static String getNetworkType(){
    return DeviceUtils.getNetworkType(AppState.activity);
  }
  /**
   * Release takes priority over review. Because isReleaseEnv returns true, this method returns
   * false.
   */
  public static boolean isPermitted(){
    if(isReleaseEnv()){
      return false;
    }
    if(isReviewEnv()){
      return true;
    }
    return false;
  }

  public static boolean isReviewEnv() {
    // Compares two decoded constants, so the result is fixed for a given build and never changes
    // at runtime.
    return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
  }

  public static boolean isReleaseEnv(){
    return true;
  }

  /**
   * True only when neither release nor review holds. With isReleaseEnv returning true, this is
   * false.
   */
  public static boolean isTestEnv(){
    return !isReleaseEnv() && !isReviewEnv();
  }

  public static int getClientCode(){
    return 9;
  }

  public static String getDefaultString(){
    return "";
  }

  public static void handleInvite(String encodeddata) {
    // Uses a new Gson instance rather than AppState.GSON. Like launchAppOrUrl, parse errors escape
    // to the caller.
    final DownloadInfo entryData = new Gson().fromJson(encodeddata,DownloadInfo.class);
    Activity ac = AppState.activity;
    ac.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // The order on the UI thread is: log the invite event, copy the subtitle to the
          // clipboard, then open the share sheet with the same subtitle. A failure in one step
          // skips the steps after it.
          DorlebexBridgeWrapper.getInstance().logUserInvite(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
          ShareHelper.copyToClipboard(AppState.activity, entryData.subtitle, StringDecoder.decode(new byte[]{}, ""));
          ShareHelper.share(AppState.activity, null, entryData.subtitle);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Runs on the calling thread, unlike the helpers that use runOnUiThread. When PackageUtils gives
   * no intent, a URI is built by prefixing a decoded string to the input.
   */
  public static void openUrlOrIntent(String encodeddata) {
        try {
          Intent linkIntent = PackageUtils.getInviteIntent(AppState.activity, encodeddata, false);
          if (linkIntent != null) {
            AppState.activity.startActivity(linkIntent);
          }else {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + encodeddata));
            AppState.activity.startActivity(intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
  }

  /**
   * Same pattern as openUrlOrIntent. The fallback URI joins a decoded prefix, the action, a
   * decoded separator and the extra.
   */
  public static void openIntentWithExtra(String action,String extra) {
    try {
      Intent linkIntent = PackageUtils.getReferralIntent(AppState.activity, action, extra, false);
      if (linkIntent != null) {
        AppState.activity.startActivity(linkIntent);
      }else {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + action + StringDecoder.decode(new byte[]{}, "") + extra));
        AppState.activity.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public static void sendFeedback(Context context, String email, int subjectId, String text, String inviteCode, String pinterestUrl) {
    // Stays "" when the package lookup fails, so the subject and body then carry an empty version.
    String versionName = "";
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    String appName = context.getString(R.string.app_name);
    StringBuilder share_info = new StringBuilder();
    share_info.append(text);
    share_info.append("\n\n");
    // The body is the user's text, a blank line, the optional Pinterest URL, then labelled lines
    // for the invite code, device maker and model, OS release, package, version and locale.
    if (!TextUtils.isEmpty(pinterestUrl)) {
      share_info.append(StringDecoder.decode(new byte[]{}, "")).append(pinterestUrl);
    }
    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(inviteCode);
    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(Build.MANUFACTURER + " " + Build.MODEL);
    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(Build.VERSION.RELEASE);
    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(context.getPackageName());
    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(versionName);

    share_info.append(StringDecoder.decode(new byte[]{}, "")).append(context.getResources().getConfiguration().locale.toString());
    share_info.append("\n\n");
    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
    // Recipient, subject (app name plus version) and body are each passed through Uri.encode, so
    // spaces and newlines in them do not break the URI.
    intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(email) +StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + versionName) +StringDecoder.decode(new byte[]{}, "") + Uri.encode(share_info.toString())));
    // Checking resolveActivity first avoids ActivityNotFoundException. When no mail handler
    // exists, a toast is shown instead.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
    } else{
      Toast.makeText(context,StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Only copies title and msg through ShareHelper.copyToClipboard. Nothing else is posted or shown
   * here.
   */
  public static void notifyPush(String title, String msg) {
    try {
      ShareHelper.copyToClipboard(AppState.activity,title,msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openUri(String scheme){
    try {
      Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),Uri.parse(scheme));
      AppState.activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns a boxed Boolean, passed on from PackageUtils unchanged.
   */
  public static Boolean isPackageInstalled(String appPkg) {
    return PackageUtils.isPackageInstalled(AppState.activity, appPkg);
  }

  public static void openApp(String packageName){
    AppState.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        DeviceUtils.launchApp(AppState.activity, packageName);
      }
    });
  }

  /**
   * Polls the SharedPrefs value up to 30 times, 100 ms apart, which is about three seconds, and
   * returns the first non-empty one. If interrupted, it returns one final read at once. If all
   * attempts come back empty, it returns "".
   */
  public static String getStoredDeviceId() {
    int maxNumber = 30;
    for (int i = 0; i < maxNumber; i++) {
      try {
        String id = loadCachedId();
        if (!TextUtils.isEmpty(id)) {
          return id;
        } else {
          Thread.sleep(100);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        return loadCachedId();
      }
    }
    return "";
  }

  /**
   * Whitelisted user agents get two fields (ADID and secure ID). Others get four: cached ID,
   * secure ID, ADID and UTDID. All keys come from StringDecoder. Any exception, including a null
   * user agent in isInWhitelist, makes the method return null. The non-whitelist path can block
   * for about six seconds because of the two polls.
   */
  public static String buildDeviceJson() {
    try {
      JSONObject jsonObject = new JSONObject();
      String adid = getAdid();
      String secureId = readSecureId();
      if (isInWhitelist()) {
        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), adid);


        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), secureId);
      } else {
        String udid = getStoredDeviceId();
        String utdid = getUtdid();
        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), udid);
        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), secureId);
        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), adid);
        jsonObject.put(StringDecoder.decode(new byte[]{}, ""), utdid);
      }
      return jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Adjust.getAdid may return empty until the Adjust SDK has an ID, so this polls it 30 times at
   * 100 ms intervals before giving up with "".
   */
  public static String getAdid() {
    int maxNumber = 30;
    for (int i = 0; i < maxNumber; i++) {
      try {
        String adid = Adjust.getAdid();
        if (!TextUtils.isEmpty(adid)) {
          return adid;
        } else {
          Thread.sleep(100);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        return Adjust.getAdid();
      }
    }
    return "";
  }


  private static String readSecureId() {
    return getSecureId();
  }

  /**
   * Returns a decoded fallback string when the setting is empty or the lookup throws, for example
   * when AppState.activity is null.
   */
  public static String getSecureId() {
    try {
      String value = Settings.Secure.getString(AppState.activity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      if (TextUtils.isEmpty(value)) {
        return StringDecoder.decode(new byte[]{}, "");
      } else {
        return value;
      }
    } catch (Exception e) {
      return StringDecoder.decode(new byte[]{}, "");
    }
  }

  private static String loadCachedId() {
    // The default is "", which the polling loop in getStoredDeviceId treats as not yet available.
    return SharedPrefs.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
  }

  public static String hashHex(final String string) {
    // Uses the platform's default charset. Output is lowercase hex, two characters per digest
    // byte.
    return hashHexBytes(string.getBytes());
  }

  public static String hashHexBytes(final byte[] bytes) {
    return toHexString(digest(bytes));
  }

  private static byte[] digestStringBytes(final String string) {
    final byte[] bytes = string.getBytes();
    return digest(bytes);
  }

  /**
   * If the algorithm is unavailable, the input bytes come back unchanged, so hashHex then
   * hex-encodes the raw input instead of a digest.
   */
  private static byte[] digest(final byte[] bytes) {
    try {
      final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
      digest.update(bytes);
      return digest.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return bytes;
    }
  }

  private static String toHexString(final byte[] bytes) {
    final char[] hexChars = HEX_DIGITS;
    final StringBuilder sb = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) {
      // Masking before the unsigned shift keeps the index in 0 to 15 for negative bytes. For b =
      // 0xAF (-81), (b & 0xF0) >>> 4 = 10 gives 'a', and b & 0x0F = 15 gives 'f', producing "af".
      sb.append(hexChars[(b & 0xF0) >>> 4])
          .append(hexChars[b & 0x0F]);
    }
    return sb.toString();
  }

  public static String getUniqueCode() {
    String code = SharedPrefs.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    // On a cache miss, the secure ID is hashed and only the last hex character is kept, so the
    // code is one of 16 values from '0' to 'f'. For example, a hash ending in "3e" gives "e". The
    // code is stored so later calls return the same value. An empty hash returns "" and stores
    // nothing.
    if (TextUtils.isEmpty(code)) {
      String hex = AppUtils.hashHex(AppUtils.getSecureId());
      if (TextUtils.isEmpty(hex)) {
        return "";
      }
      code = hex.substring(hex.length() - 1).toLowerCase();
      SharedPrefs.putString(App.instance, StringDecoder.decode(new byte[]{}, ""), code);
    }
    return code;
  }

  public static void updateAnalyticsParams(String value) {
    try {
      // Expects an object of objects, such as {"a":{F:"1"},"b":{F:"2"}} where F is the decoded
      // field name. That input becomes {a=1, b=2}.
      Map<String, Map<String, String>> params = App.getGson().<Map<String, Map<String, String>>>fromJson(value, new TypeToken<Map<String, Map<String, String>>>() {
      }.getType());
      if (params != null && !params.isEmpty()) {
        Iterator<Map.Entry<String, Map<String, String>>> iterator = params.entrySet().iterator();
        HashMap<String, String> data = new HashMap<>();
        while (iterator.hasNext()) {
          Map.Entry<String, Map<String, String>> entry = iterator.next();
          String key = entry.getKey();
          // An inner object without field F puts a null value under its key. A null inner object
          // throws, and the exception is caught and logged below.
          final String value1 = entry.getValue().get(StringDecoder.decode(new byte[]{}, ""));

          data.put(key, value1);
        }
        // setTrackKeys is called only when at least one outer key was present.
        if (!data.isEmpty()) {
          DorlebexBridgeWrapper.getInstance().setTrackKeys(data);
        }
      }
    } catch (Exception e) {
      Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }
  }

  public static Boolean isFirstLaunch() {
    final Context context = App.instance;
    // On the first call the stored flag is read with a default of true. If it is true, false is
    // written back at once. This process keeps returning the cached true, while the next process
    // start reads false.
    if (null == firstLaunchFlag) {
      firstLaunchFlag = SharedPrefs.getBoolean(context, StringDecoder.decode(new byte[]{}, ""), true);
      if (firstLaunchFlag) {
        SharedPrefs.putBoolean(context, StringDecoder.decode(new byte[]{}, ""), false);
      }
    }
    return firstLaunchFlag;
  }

  public static boolean isInWhitelist() {
    // AppSettings.userAgent must be non-null, because contains is called on it directly.
    String userAgent = AppSettings.userAgent;
    return userAgent.contains(StringDecoder.decode(new byte[]{}, ""));
  }

  // 获取当前进程名
  public static String getCurrentProcessName(Context context) {

    // Resolution order: the cached name, a read by pid through readProcessName, a second such read
    // inside the try block, then a match on pid in ActivityManager's running processes. If every
    // step fails, the result is null or empty and nothing is cached for the next call.
    if (!TextUtils.isEmpty(processName)) return processName;

    processName = readProcessName(android.os.Process.myPid());

    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }

    try {
      int pid = android.os.Process.myPid();
      processName = readProcessName(pid);

      if (!TextUtils.isEmpty(processName)) {
        return processName;
      }

      // 通过ActivityManager获取当前进程名
      ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

      if(am == null){
        return processName;
      }

      List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();

      for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
        if (appProcess.pid == pid) {
          // Assigns and returns in one step, so the cache is filled from ActivityManager's answer
          // as well.
          return processName = appProcess.processName;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return processName;
  }

  /**
   * Reads the first line of a per-pid file whose path is built from a decoded prefix, the pid and
   * a decoded suffix, and trims it. Returns null on any read error. The reader is closed in
   * finally whether or not the read succeeds.
   */
  private static String readProcessName(int pid) {
    BufferedReader in = null;

    try {
      in = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, "") + pid + StringDecoder.decode(new byte[]{}, "")));

      String processName = in.readLine();

      if (!TextUtils.isEmpty(processName)) {
        processName = processName.trim();
      }

      return processName;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Android names an app's default process after its package, so this is true only there. A
   * process with its own name, such as "pkg:remote", or a lookup that returns null gives false.
   */
  public static boolean isMainProcess(Context context) {
    String currentPName = getCurrentProcessName(context);
    String pkgName = context.getPackageName();

    if (TextUtils.equals(pkgName, currentPName)) {
      return true;
    }
    return false;
  }
}
