/*
 * A RelativeLayout that creates one text view at construction and shows text in it with web links
 * made clickable by the auto-link mask. withHtmlText sets the text and returns this layout so
 * calls can be chained.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/**
 * Shows text with clickable web links.
 */
public class LayoutWithHighlightedUrls extends RelativeLayout {

    /**
     * Auto-link mask values. 1 matches Linkify.WEB_URLS, so only web addresses become links.
     */
    private static final int MASK_DISABLED = 0;
    private static final int MASK_ENABLED = 1;

    /**
     * Always this same layout. It is set in init and returned by withHtmlText for chaining.
     */
    private LayoutWithHighlightedUrls lay;
    private AppCompatTextView view;

    public LayoutWithHighlightedUrls(Context context) {
        super(context);
        init(context);
    }

    public LayoutWithHighlightedUrls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutWithHighlightedUrls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LayoutWithHighlightedUrls(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public LayoutWithHighlightedUrls withHtmlText(CharSequence text) {
        try {
            // The mask is set before setText because the text view applies links when the text is
            // set.
            view.setAutoLinkMask(MASK_ENABLED);
            view.setText(text);
        } catch (Exception e) {
            Log.e(e);
            view.setAutoLinkMask(MASK_DISABLED);
            view.setText(text);
        }
        return lay;
    }

    private void init(Context context) {
        lay = this;
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lay.setLayoutParams(lp);
        lay.addView(setupView(context));
        lay.requestLayout();
    }

    private AppCompatTextView setupView(Context context) {
        final Resources resources = context.getResources();

        // Both values read the same small vertical margin, so all four margins below are equal.
        final int paddingLeft =
                resources.getDimensionPixelSize(R.dimen.activity_vertical_margin_small);
        final int paddingTop =
                resources.getDimensionPixelSize(R.dimen.activity_vertical_margin_small);


        view = new AppCompatTextView(context);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Applied as margins on the text view, not as padding, so the space lies outside its
        // bounds.
        layoutParams.setMargins(paddingLeft, paddingTop, paddingLeft, paddingTop);
        view.setLayoutParams(layoutParams);

        return view;
    }
}
