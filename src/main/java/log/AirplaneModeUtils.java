package log;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SignalStrength;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Airplane mode, log timestamps and reflective signal readings used by the collectors and loggers.
 */
public class AirplaneModeUtils {

    public static boolean isAirplaneModeOn(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp));
    }

    /**
     * Calls the first of the named no-argument getters that SignalStrength has and returns its
     * value when it lies within min..max; Integer.MAX_VALUE (unknown) otherwise.
     */
    public static int getSignalValue(SignalStrength signalStrength, String[] getterNames, int min, int max) {
        for (String name : getterNames) {
            try {
                Method method = signalStrength.getClass().getMethod(name);
                int value = ((Number) method.invoke(signalStrength)).intValue();
                return value >= min && value <= max ? value : Integer.MAX_VALUE;
            } catch (Exception e) {
                // getter missing on this device, try the next name
            }
        }
        return Integer.MAX_VALUE;
    }
}
