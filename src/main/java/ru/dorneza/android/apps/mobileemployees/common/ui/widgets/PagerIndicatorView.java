/*
 * Draws a single round pager indicator dot. The view sizes itself as a square of twice the radius
 * with equal margins on all sides, and shows one of four oval drawables picked by an active flag
 * and the system night-mode setting. Construction runs init, which loads the default radius and
 * margin resources, builds the layout params and sets a passive background. setRadius and
 * setActive later change size or state and return the view, so calls can be chained. Both setters
 * take a Context because dimensions and drawables are resolved from its resources at call time.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;

public class PagerIndicatorView extends View {

    /**
     * Radius
     */
    private int radius;

    /**
     * Margin
     */
    private int margin;

    /**
     * Pager indicator background
     */
    private int drawableShapeActiveLightResId;
    private int drawableShapeActiveDarkResId;

    private int drawableShapePassiveLightResId;
    private int drawableShapePassiveDarkResId;
    /**
     * Chooses between the active and passive drawables; init sets it to false, so a new dot starts
     * passive.
     */
    private boolean isActive;

    public PagerIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Recomputes the radius, then rebuilds the layout params from it and the stored margin. For
     * example, a 4dp resource on a density-2 screen gives getDimension 8.0, so radius is 8 and the
     * view is 16 by 16 pixels.
     */
    public PagerIndicatorView setRadius(Context context, @DimenRes int radiusResId) {
        updateRadius(context, radiusResId);
        updateLayoutParams();
        requestLayout();

        return this;
    }

    /**
     * Night mode is read inside updateBackground on every call, so calling setActive again also
     * picks up a changed night-mode setting.
     */
    public PagerIndicatorView setActive(Context context, boolean isActive) {
        this.isActive = isActive;
        updateBackground(context);
        requestLayout();

        return this;
    }

    private void init(Context context) {
        // With a null context nothing is initialised: radius and margin stay 0, and no layout
        // params or background are set.
        if (context == null) {
            return;
        }

        this.drawableShapeActiveDarkResId = R.drawable.shape_oval_pager_indicator_active_dark;
        this.drawableShapeActiveLightResId = R.drawable.shape_oval_pager_indicator_active_light;

        this.drawableShapePassiveDarkResId = R.drawable.shape_oval_pager_indicator_passive_dark;
        this.drawableShapePassiveLightResId = R.drawable.shape_oval_pager_indicator_passive_light;

        this.isActive = false;

        updateRadius(context, R.dimen.fragment_tutorial_pager_circle_radius);
        updateMargin(context, R.dimen.activity_vertical_margin_xsmall);
        updateLayoutParams();
        updateBackground(context);
        requestLayout();
    }

    private void updateRadius(Context context, @DimenRes int radiusResId) {
        this.radius = getScaledPixelsForDimenResource(context, radiusResId);
    }

    private void updateMargin(Context context, @DimenRes int marginResId) {
        this.margin = getScaledPixelsForDimenResource(context, marginResId);
    }

    /**
     * Replaces any existing layout params with new LinearLayout ones, so a size or margins set
     * elsewhere are lost on each call.
     */
    private void updateLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * radius, 2 * radius);
        params.setMargins(margin, margin, margin, margin);
        this.setLayoutParams(params);
    }

    private void updateBackground(Context context) {
        final boolean isNightModeEnabled = SystemSettingsUtils.isNightModeEnabled();
        final int resId = isNightModeEnabled
            ? isActive ? drawableShapeActiveDarkResId : drawableShapePassiveDarkResId
            : isActive ? drawableShapeActiveLightResId : drawableShapePassiveLightResId;
        final Drawable background = ContextCompat.getDrawable(context, resId);
        this.setBackground(background);
    }

    private int getScaledPixelsForDimenResource(Context context,
                                                @DimenRes int dimenResId) {
        // getDimension already applies display density and returns pixels as a float; the cast
        // truncates, so 4.5 becomes 4.
        return (int) context.getResources().getDimension(dimenResId);
    }
}
