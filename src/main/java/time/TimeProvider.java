package time;

import android.content.Context;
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
     * Anchors UTC, as the device clock gives it now, to elapsed realtime; later readings then move
     * with elapsed realtime only.
     */
    public void updateUtcRealtimeOffset(Context context, int attempts) {
        utcRealtimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
