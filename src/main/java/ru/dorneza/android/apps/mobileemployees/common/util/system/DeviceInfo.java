/*
 * Read-only queries about the device: an identifier, network operator codes, connectivity and
 * airplane mode, SIM state, storage sizes for a filesystem path, and screen size and density.
 * Several telephony reads catch every exception and fall back to a sentinel, -1 or an empty
 * string, so a missing service or permission does not reach the caller, while the identifier path
 * reports denial as the string "denied" and the connectivity check as false. Storage sizes come
 * from StatFs and screen values from freshly filled DisplayMetrics of the default display on each
 * call, choosing older or newer platform calls by SDK level.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class DeviceInfo {

    /**
     * From API 28 the identifier comes from ANDROID_ID, earlier from the telephony device id; the
     * "A_ID:" or "IMEI:" prefix tells which source was used and "denied" marks a failed lookup.
     */
    public static String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getAndroidId(context);
        } else {
            return getIMEI(context);
        }
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the other operator getters, nothing is caught here, so any exception from the
        // lookup reaches the caller.
        return manager.getNetworkOperatorName();
    }

    public static int getNetworkOperator(Context context) {
        // -1 is returned when the service call fails, the operator string is missing or shorter
        // than five characters, or it does not parse as an int.
        int net = -1;

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String networkOperator = telephonyManager.getNetworkOperator();
            // The operator string is the MCC of three digits followed by an MNC of two or three,
            // so fewer than five characters cannot hold both.
            if (networkOperator == null || networkOperator.length() < 5) return net;

            // Parses MCC and MNC together as one number, e.g. "25001" becomes 25001.
            net = Integer.parseInt(networkOperator);
        } catch (Exception ignored) {
        }

        return net;
    }

    public static String getNetworkOperatorMCC(Context context) {
        String net = "";

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null || networkOperator.length() < 5) return net;

            // The first three characters are the MCC, e.g. "25001" gives "250".
            net = networkOperator.substring(0, 3);
        } catch (Exception ignored) {
        }

        return net;
    }

    public static String getNetworkOperatorMNC(Context context) {
        String net = "";

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null || networkOperator.length() < 5) return net;

            // Everything after the MCC is the MNC, so "25001" gives "01" and a six-digit code
            // keeps all three MNC digits.
            net = networkOperator.substring(3);
        } catch (Exception ignored) {
        }

        return net;
    }

    public static boolean isAirplaneModeOn(Context context) {
        int mode;

        // AIRPLANE_MODE_ON is in Settings.Global from API 17 and in Settings.System before; a
        // missing setting defaults to 0, read as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mode = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
        } else {
            //noinspection deprecation
            mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
        }

        return mode != 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;

        // With no ConnectivityManager, ni stays null and the result is false.
        if (cm != null) {
            try {
                ni = cm.getActiveNetworkInfo();
            } catch (SecurityException se) {
                // The log records whether ACCESS_NETWORK_STATE was granted when the
                // SecurityException occurred; the method then reports no connection.
                Log.w("ACCESS_NETWORK_STATE is granted:" + (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED));

                return false;
            }
        }

        return ni != null && ni.isConnected();
    }

    public static String getRSSI(Context context) {
        String rssi = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the network operator name, like getNetworkOperatorName, but with exceptions
            // caught and an empty string as the fallback.
            rssi = tm.getNetworkOperatorName();
        } catch (Exception ignored) {
        }

        return rssi;
    }

    public static boolean hasTelephony(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean hasMobileDataCapability(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only whether a mobile NetworkInfo exists is checked, not its connection state; any
            // exception gives false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);

            return networkInfo != null;
        } catch (Exception ignored) {
        }

        return false;
    }

    public static int getSimCardState(Context context) {
        // -1 marks a failed query and matches none of the SIM_STATE constants tested in
        // hasSimCard.
        int result = -1;

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            result = telephonyManager.getSimState();
        } catch (Exception ignored) {
        }

        return result;
    }

    public static boolean hasSimCard(Context context) {
        int simState = getSimCardState(context);

        // Counts a card as present for any of these eight states, including locked, not-ready and
        // I/O-error cards; SIM_STATE_ABSENT, the -1 failure value and any state not listed give
        // false.
        return simState == TelephonyManager.SIM_STATE_READY ||
                simState == TelephonyManager.SIM_STATE_UNKNOWN ||
                simState == TelephonyManager.SIM_STATE_NOT_READY ||
                simState == TelephonyManager.SIM_STATE_PERM_DISABLED ||
                simState == TelephonyManager.SIM_STATE_CARD_IO_ERROR ||
                simState == TelephonyManager.SIM_STATE_PIN_REQUIRED ||
                simState == TelephonyManager.SIM_STATE_PUK_REQUIRED ||
                simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED;
    }

    @SuppressWarnings("deprecation")
    public static long totalMemory(String path) {
        StatFs stat = new StatFs(path);

        long total;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Each int is widened to long before multiplying so large volumes do not overflow,
            // e.g. 2,000,000 blocks of 4096 bytes is about 8.2e9, beyond int range.
            total = (long) stat.getBlockCount() * (long) stat.getBlockSize();
        } else {
            // From API 18 the long-valued StatFs getters are used directly.
            total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        }

        return total;
    }

    @SuppressWarnings("deprecation")
    public static long freeMemory(String path) {
        StatFs stat = new StatFs(path);

        long free;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Available blocks are those usable by applications, so blocks reserved for the system
            // are not counted as free.
            free = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } else {
            free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }

        return free;
    }

    public static long usedMemory(String path) {
        // Derived as total minus available, so reserved blocks count as used; each term builds its
        // own StatFs.
        return totalMemory(path) - freeMemory(path);
    }

    public static int getScreenWidthInDPs(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Pixels divided by density give dp, e.g. 1080 px at density 3.0 is 360 dp; the float
        // division keeps the fraction until rounding.
        float screenWidth = (float) dm.widthPixels / dm.density;

        return Math.round(screenWidth);
    }

    public static int getScreenHeightInDPs(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Same conversion for height, e.g. 1920 px at density 3.0 is 640 dp.
        float screenHeight = (float) dm.heightPixels / dm.density;

        return Math.round(screenHeight);
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        return dm.density;
    }

    public static String getScreenMetrics(Context context) {
        // Produces text such as "W:360dp H:640dp DPI:3.0", where the DPI part is the density scale
        // factor, not dots per inch.
        return "W:" + getScreenWidthInDPs(context) + "dp"
                + " H:" + getScreenHeightInDPs(context) + "dp"
                + " DPI:" + getScreenDensity(context);
    }

    public static boolean isBrokenSamsungDevice() {
        // True for Samsung devices, matched case-insensitively, running API 21 or 22.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersionsIncluded(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean isBetweenAndroidVersionsIncluded(int min, int max) {
        // Both bounds are inclusive: min 21 and max 22 match SDK 21 and 22 only.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    public static boolean preLollipopExcluded() {
        // True only below API 21; Lollipop itself is excluded.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID maps to "denied"; otherwise the value gets the "A_ID:"
        // prefix.
        return TextUtils.isEmpty(androidId) ? "denied" : "A_ID:" + androidId;
    }

    @SuppressLint("HardwareIds")
    private static String getIMEI(Context context) {
        String imei;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            try {
                // getDeviceId throws SecurityException without the phone-state permission, which
                // is turned into "denied".
                imei = "IMEI:" + telephonyManager.getDeviceId();
            } catch (SecurityException se) {
                imei = "denied";
            }
        } else {
            imei = "denied";
        }

        return imei;
    }

}
