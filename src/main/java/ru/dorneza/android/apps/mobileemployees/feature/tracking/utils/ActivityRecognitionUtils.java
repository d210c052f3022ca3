/*
 * Helpers for Play Services activity-recognition values: readable dumps for debug text,
 * field-by-field copies, choosing the second most probable activity, and sorting activity types
 * into moving or still.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;
import java.util.Locale;

public class ActivityRecognitionUtils {

    private ActivityRecognitionUtils() {}

    @NonNull
    public static String dump(@Nullable final DetectedActivity activity) {
        if (null == activity) {
            return "Activity [null]";
        }

        // Locale.US keeps the number format fixed; a STILL activity with confidence 80 gives
        // "Activity [STILL 80]".
        return String.format(Locale.US,"Activity [%s %d]", typeToString(activity.getType()), activity.getConfidence());
    }

    @Nullable
    public static DetectedActivity copy(@Nullable final DetectedActivity activity) {
        if (null != activity) {
            // Builds a new instance from the type and confidence only.
            return new DetectedActivity(activity.getType(), activity.getConfidence());
        }

        return null;
    }

    @Nullable
    public static ActivityRecognitionResult copy(@Nullable final ActivityRecognitionResult result) {
        if (null != result) {
            // Builds a new result from the source's activity list, time and elapsed realtime.
            return new ActivityRecognitionResult(result.getProbableActivities(), result.getTime(), result.getElapsedRealtimeMillis());
        }

        return null;
    }

    @NonNull
    public static String typeToString(int type) {
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                return "IN_VEHICLE";

            case DetectedActivity.ON_BICYCLE:
                return "ON_BICYCLE";

            case DetectedActivity.ON_FOOT:
                return "ON_FOOT";

            case DetectedActivity.RUNNING:
                return "RUNNING";

            case DetectedActivity.STILL:
                return "STILL";

            case DetectedActivity.WALKING:
                return "WALKING";

            case DetectedActivity.TILTING:
                return "TILTING";

            case DetectedActivity.UNKNOWN:
                return "UNKNOWN";

            default:
                // Codes without a name are shown as their number.
                return Integer.toString(type);
        }
    }

    public static DetectedActivity getSecondProbableActivity(ActivityRecognitionResult result) {
        List<DetectedActivity> activities = result.getProbableActivities();
        // With two or more entries the second is returned, with one entry the first; an empty list
        // makes get(0) throw.
        if (activities.size() > 1) {
            return activities.get(1);
        } else {
            return activities.get(0);
        }
    }

    public static boolean isMoving(DetectedActivity activity) {
        boolean res = false;
        // Every listed type except STILL counts as moving, UNKNOWN and TILTING included; a code
        // not listed leaves the result false.
        switch (activity.getType()) {
            case DetectedActivity.IN_VEHICLE:
            case DetectedActivity.ON_FOOT:
            case DetectedActivity.ON_BICYCLE:
            case DetectedActivity.RUNNING:
            case DetectedActivity.WALKING:
            case DetectedActivity.UNKNOWN:
            case DetectedActivity.TILTING:
                res = true;
                break;
            case DetectedActivity.STILL:
                res = false;
        }
        return res;
    }
}
