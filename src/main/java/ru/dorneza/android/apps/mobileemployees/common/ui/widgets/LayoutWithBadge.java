/*
 * A RelativeLayout that builds its own child: a one-line, centred badge text view. Its background
 * and text colours follow the night-mode setting read at construction. Every constructor runs the
 * same init, and setText finds the badge by its fixed ID to change the text.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;

public class LayoutWithBadge extends RelativeLayout {

    public LayoutWithBadge(Context context) {
        super(context);
        init(context);
    }

    public LayoutWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutWithBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LayoutWithBadge(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Looks the badge up by its fixed ID on each call instead of keeping a field. The cast relies
     * on that ID belonging to the text view made in setupView.
     */
    public void setText(CharSequence text) {
        final AppCompatTextView tv =
                (AppCompatTextView) findViewById(R.id.tv_activity_main_navigation_drawer_messages_badge_with_counter);
        tv.setText(text);
    }

    private void init(Context context) {
        // Fills the parent in both directions. A parent that adds this view with its own params
        // replaces these.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.addView(setupView(context));
        this.requestLayout();
    }

    private AppCompatTextView setupView(Context context) {
        final Resources resources = context.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 6.75 px becomes 6.
        final int paddings = (int) resources.getDimension(R.dimen.badge_text_view_padding);

        // Read once at construction, so a later night-mode change does not recolour an existing
        // badge.
        final boolean isNightModeEnabled = SystemSettingsUtils.isNightModeEnabled();

        Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_card);
        if (backgroundDrawable != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            backgroundDrawable = backgroundDrawable.mutate();
            // SRC_ATOP paints the chosen colour over the drawable's opaque pixels and keeps its
            // shape.
            backgroundDrawable.setColorFilter(ContextCompat.getColor(context, ((isNightModeEnabled) ?
                            R.color.colorOutlineButtonBackgroundDark : R.color.colorOutlineButtonBackgroundLight)),
                    PorterDuff.Mode.SRC_ATOP);
        }

        AppCompatTextView tv = new AppCompatTextView(context);
        tv.setId(R.id.tv_activity_main_navigation_drawer_messages_badge_with_counter);
        tv.setPadding(paddings, paddings, paddings, paddings);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        // The size is given in pixels because getDimension has already converted it from the
        // resource unit.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_appearance_details));
        tv.setTextColor(resources.getColor(((isNightModeEnabled) ?
                R.color.colorSolidButtonTextDark : R.color.colorSolidButtonTextLight)));
        // If the card drawable fails to load, an oval shape is used instead, and only in that case
        // the badge gets the fixed width and height below.
        tv.setBackgroundDrawable((backgroundDrawable != null) ? backgroundDrawable : ContextCompat.getDrawable(context,
                ((isNightModeEnabled) ? R.drawable.shape_oval_solid_back_dark : R.drawable.shape_oval_solid_back_light)));
        if (backgroundDrawable == null) {
            tv.setWidth(resources.getDimensionPixelSize(R.dimen.badge_text_view_width));
            tv.setHeight(resources.getDimensionPixelSize(R.dimen.badge_text_view_height));
        }

        return tv;
    }
}
