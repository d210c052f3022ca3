/*
 * A LinearLayout that can be checked. While checked, it adds the checked drawable state so
 * state-based backgrounds react. It can also mirror the flag onto one child named by a layout
 * attribute. That child is looked up once after inflation; after that, each change of the flag
 * refreshes the drawable state and sets the child's checked state.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * LinearLayout with checkbox
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * The drawable state that is merged in while the layout is checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean mChecked = false;

    /**
     * Resource ID of the child to mirror, or -1 when the attribute is missing.
     */
    private int checkableDependent;

    private Checkable checkableDependentView;

    public CheckableLinearLayout(Context context) {
        this(context, null);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout, 0, 0);
        // Index 0 is the first attribute of this styleable; -1 marks it as unset.
        checkableDependent = styledAttributes.getResourceId(0, -1);
        styledAttributes.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Throws at inflation if the named child is missing or does not implement Checkable.
        if (checkableDependent > -1) {
            final View rawCheckableDependentView = findViewById(checkableDependent);
            if (rawCheckableDependentView == null)
                throw new RuntimeException("Failed to find view with ID " +
                        getContext().getResources().getResourceName(checkableDependent) + " in item layout");

            if (rawCheckableDependentView instanceof Checkable) {
                checkableDependentView = (Checkable) rawCheckableDependentView;
            } else {
                throw new RuntimeException(rawCheckableDependentView.getClass().getName() +
                        " must implement " + Checkable.class.getName() + " interface");
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The child is set only when the value changes, so at inflation it keeps its own initial
        // checked state.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();

            if (checkableDependentView != null)
                checkableDependentView.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

}
