/*
 * Busy overlay that inflates its own child layout and fades in or out when shown or hidden.
 * isShown reports true only while super.isShown holds and this view's own visibility is VISIBLE.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import ru.dorneza.android.apps.mobileemployees.R;

public class WaitingOverlay extends RelativeLayout {

    public WaitingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.widget_waiting_overlay, this);
    }

    public void show(boolean show) {
        if (show) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            setVisibility(VISIBLE);
        }
        else {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            // GONE rather than INVISIBLE, so a hidden overlay takes no space in its parent's
            // layout.
            setVisibility(GONE);
        }
    }

    @Override
    public boolean isShown() {
        return super.isShown() && getVisibility() == VISIBLE;
    }
}
