/*
 * Every method is static and keeps no state; the log methods hand their arguments unchanged to the
 * BralatroLogger singleton. Most lookups that read package, SIM or system services catch failures
 * and fall back to null, false, 0 or a default. The two MCC/MNC getters are the exception: they
 * let an exception from SimInfoManager through and only map an unreadable operator string to
 * zeros. Both public hash methods share hash(), which turns a digest into lower-case hex.
 */
package com.bralatro.mcc.api.tools;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.MccServiceSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import log.AirplaneModeUtils;
import norreria.SimInfoManager;

/**
 * Static helpers of the SDK: logging through BralatroLogger, hashing and encoding, device and SIM
 * identifiers, and permission and provider checks. Identifier getters return null when the
 * permission is missing or the value cannot be read.
 */
public class BralatroTools {

    /**
     * Each log variant only forwards to the matching BralatroLogger method; what is written, and
     * where, is decided there.
     */
    public static void log(String tag, String msg) {
        BralatroLogger.getInstance().log(tag, msg);
    }

    public static void log(String tag, List<String> msg) {
        BralatroLogger.getInstance().log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        BralatroLogger.getInstance().logInfo(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        BralatroLogger.getInstance().logWarning(tag, msg);
    }

    public static void logError(String tag, String msg) {
        BralatroLogger.getInstance().logError(tag, msg);
    }

    public static void logException(String tag, Throwable t) {
        BralatroLogger.getInstance().logException(tag, t);
    }

    public static void logLonger(String tag, String msg) {
        BralatroLogger.getInstance().logLonger(tag, msg);
    }

    /**
     * Milliseconds as hours, minutes and seconds, e.g. 3723000 gives "01:02:03".
     */
    public static String ageToDigitString(long ms) {
        // Sub-second parts are dropped and hours do not wrap: 90000000 ms is 90000 s, which gives
        // 25:00:00.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static String bytesToBase64(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static String stringToBase64(String text) {
        // Text is encoded as UTF-8 before Base64, so a non-ASCII character becomes several bytes.
        return bytesToBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hash(String text) {
        return hash("MD5", text);
    }

    /**
     * With useSalt the operator code is prefixed, so the same value hashes differently for
     * different operators.
     */
    public static String sha256Hash(String text, boolean useSalt) {
        // The salted input is the operator, a colon, then the text; a null from hash() passes
        // through.
        return hash("SHA-256", useSalt ? MccServiceSettings.getAppOperator() + ":" + text : text);
    }

    private static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, negative bytes included: -1 gives
                // ff and 10 gives 0a. MD5 therefore yields 32 characters and SHA-256 yields 64.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, for instance an algorithm name that MessageDigest does not know, is
            // logged and gives null instead of a hash.
            logException(BralatroTools.class.getName(), e);
            return null;
        }
    }

    public static String getAppName(Context context, String defaultName) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            // An empty or null label falls through to defaultName, as does any exception.
            if (label != null && label.length() > 0) return label.toString();
        } catch (Exception e) {
            // default below
        }
        return defaultName;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static long getHostingAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) return 0;
        // From Android P the long version code is used, which also holds the major version in its
        // high bits; earlier releases have only the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getHostingAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception, including a package name the manager does not find, gives null, which
            // both version getters handle.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            // Any exception from SimInfoManager, whatever its cause, gives null; the same holds
            // for the three getters below.
            return SimInfoManager.getInstance(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImeiSv(Context context) {
        try {
            return SimInfoManager.getInstance(context).getDeviceSoftwareVersion();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            return SimInfoManager.getInstance(context).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            return SimInfoManager.getInstance(context).getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MCC and MNC of the registered network, {0, 0} when unknown.
     */
    public static int[] getNetworkMccMncInt(Context context) {
        // This call is not wrapped in try: an exception from SimInfoManager reaches the caller,
        // and only an unusable operator string becomes {0, 0}.
        int[] codes = splitMccMnc(SimInfoManager.getInstance(context).getNetworkOperator());
        return codes == null ? new int[]{0, 0} : codes;
    }

    /**
     * MCC and MNC of the collection SIM, 0 and 0 when unknown.
     */
    public static BralatroMobileCountryNetworkCode getSimMccMncInt(Context context) {
        // Reads the operator through getSimOperator2 rather than the network operator, and wraps
        // the pair in a BralatroMobileCountryNetworkCode.
        int[] codes = splitMccMnc(SimInfoManager.getInstance(context).getSimOperator2(context));
        return codes == null ? new BralatroMobileCountryNetworkCode(0, 0) : new BralatroMobileCountryNetworkCode(codes[0], codes[1]);
    }

    /**
     * "23410" gives {234, 10}; null for anything shorter than four digits.
     */
    private static int[] splitMccMnc(String operator) {
        try {
            if (operator == null || operator.length() < 4) return null;
            // The first three characters are the MCC and the rest the MNC, so a three-digit MNC
            // works too: 310260 gives {310, 260}. Leading zeros are lost, so 23401 gives {234, 1}.
            // A non-digit character makes parseInt throw, and the result is null.
            return new int[]{Integer.parseInt(operator.substring(0, 3)), Integer.parseInt(operator.substring(3))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean inAirplaneMode(Context context) {
        return AirplaneModeUtils.isAirplaneModeOn(context);
    }

    public static boolean isAnyLocationProviderEnabled(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // True when either GPS or network location is on; any exception, including a missing
            // location service, gives false.
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApplicationInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks up this process by pid, and only IMPORTANCE_FOREGROUND counts. A visible or
            // foreground-service process therefore reads as background, as does a null list or a
            // pid that is not found.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) return false;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
            // not known, treated as background
        }
        return false;
    }

    /**
     * Fine location, and from Android 10 also background location unless the app is in the
     * foreground.
     */
    public static boolean isSufficientLocPermGranted(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The checks run cheapest first: the version test short-circuits on older releases, and
        // the process lookup in isApplicationInForeground runs only when background location is
        // denied.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                || isApplicationInForeground(context);
    }

    /**
     * UTC time as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String utcToTimestamp(long utc) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe; the zone
        // is forced to UTC so the device's zone has no effect.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(utc));
    }

    /**
     * Local time as "dd MMM yyyy HH:mm:ss".
     */
    public static String utcToPrettyTimestamp(long utc) {
        // Uses the device's default time zone, unlike utcToTimestamp, and US English month
        // abbreviations through Locale.US.
        return new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US).format(new Date(utc));
    }
}
