/*
 * A horizontal LinearLayout that builds an info bar from two children: a text view that takes the
 * spare width and a close icon at its natural size. Colours and backgrounds are chosen once, from
 * the night-mode setting read in init. setText changes only the message. No click handler is set
 * on the icon here.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;

public class LayoutWithInfoTextAndCloseButton extends LinearLayout {

    /**
     * Kept so setText can reach the message. It is assigned in createTextView, which init calls
     * from every constructor.
     */
    private AppCompatTextView textView;

    public LayoutWithInfoTextAndCloseButton(Context context) {
        super(context);
        init(context);
    }

    public LayoutWithInfoTextAndCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutWithInfoTextAndCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LayoutWithInfoTextAndCloseButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    private void init(Context context) {
        // Read once, so the bar does not recolour if night mode changes after construction.
        final boolean isNightModeEnabled = SystemSettingsUtils.isNightModeEnabled();
        final Resources resources = context.getResources();

        // The float pixel value is truncated to an int, so 12.5 becomes 12.
        final int paddings = (int) resources.getDimension(R.dimen.activity_horizontal_margin_small);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setPadding(paddings, paddings, paddings, paddings);
        this.setBackground(ContextCompat.getDrawable(context, ((isNightModeEnabled) ?
                R.drawable.shape_rec_primary_semitransparent_back_dark :
                R.drawable.shape_rec_primary_semitransparent_back_light)));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // The text is added first so it sits left of the icon in this horizontal layout.
        this.addView(createTextView(context, isNightModeEnabled));
        this.addView(createCloseIcon(context, isNightModeEnabled));
        this.requestLayout();
    }

    private AppCompatTextView createTextView(Context context, boolean isNightModeEnabled) {
        final Resources resources = context.getResources();

        // The cast applies before the division: the float is truncated, then halved with integer
        // division, so 25.6 becomes 25 and then 12.
        final int paddings = (int) resources.getDimension(R.dimen.activity_horizontal_margin_normal) / 2;

        textView = new AppCompatTextView(context);
        // Weight 1 against the icon's weight 0 gives the text the width the icon leaves free.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setPadding(paddings, paddings, paddings, paddings);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_appearance_state_descriptions));
        textView.setTextColor(resources.getColor(((isNightModeEnabled) ?
                R.color.colorOnSurfaceDark : R.color.colorOnSurfaceLight)));

        return textView;
    }

    private AppCompatImageView createCloseIcon(Context context, boolean isNightModeEnabled) {
        // mutate keeps the tint local to this icon instead of sharing it with other uses of the
        // resource.
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close_circle_outline);
        if (backgroundDrawable != null) {
            backgroundDrawable = backgroundDrawable.mutate();
            backgroundDrawable.setColorFilter(ContextCompat.getColor(context, ((isNightModeEnabled) ?
                            R.color.colorIconsDark : R.color.colorIconsLight)),
                    PorterDuff.Mode.SRC_ATOP);
        }

        AppCompatImageView iv = new AppCompatImageView(context);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f));
        // The close image is set as the background, not the image source. If it fails to load, the
        // fallback is the same semitransparent rectangle used for the bar.
        iv.setBackgroundDrawable((backgroundDrawable != null) ? backgroundDrawable : ContextCompat.getDrawable(context,
                ((isNightModeEnabled) ? R.drawable.shape_rec_primary_semitransparent_back_dark :
                        R.drawable.shape_rec_primary_semitransparent_back_light)));

        return iv;
    }
}
