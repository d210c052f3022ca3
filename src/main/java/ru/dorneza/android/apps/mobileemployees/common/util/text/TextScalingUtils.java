/*
 * Converts density-independent sizes to whole screen pixels, rounding to the nearest pixel; for
 * example, 10 dp at density 1.5 gives 15 px.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.text;

import android.content.Context;

public final class TextScalingUtils {

    /** Density-independent pixels to pixels of this screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private TextScalingUtils() {
    }
}
