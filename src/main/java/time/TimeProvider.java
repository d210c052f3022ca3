package time;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

/**
 * The SDK's clock. UTC milliseconds are kept as an offset from SystemClock.elapsedRealtime(), so a
 * change of the device's wall clock after a sync does not move event timestamps. Until the first
 * update the offset follows System.currentTimeMillis().
 */
public class TimeProvider {

    private static TimeProvider instance;

    /**
     * UTC time minus elapsed realtime, in milliseconds.
     */
    private volatile long utcRealtimeOffset;

    protected TimeProvider() {
        utcRealtimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static synchronized TimeProvider getInstance() {
        if (instance == null) {
            instance = new TimeProvider();
        }
        return instance;
    }

    public static long now() {
        return getInstance().utcRealtimeOffset + SystemClock.elapsedRealtime();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    /**
     * Same as updateUtcRealtimeOffset; called when the service starts.
     */
    public void update(Context context, int attempts) {
        updateUtcRealtimeOffset(context, attempts);
    }

    /**
     * Takes UTC from the network time clock (API 33+, tried up to attempts times) and otherwise from
     * the device clock, and stores its offset from elapsed realtime.
     */
    public void updateUtcRealtimeOffset(Context context, int attempts) {
        long utc = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 33) {
            for (int i = 0; i < attempts; i++) {
                try {
                    utc = SystemClock.currentNetworkTimeClock().millis();
                    break;
                } catch (Exception e) {
                    // no network time yet, the device clock stays the source
                }
            }
        }
        utcRealtimeOffset = utc - SystemClock.elapsedRealtime();
    }
}
