/*
 * Extends the library seek bar preference in two ways: all value text goes through
 * updateValueTextView, which defers to a listener the screen may set. The bar also gets its own
 * change listener that refreshes that text while dragging and stores a value only when the touch
 * ends, after the change listener agrees.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

/**
 * A seek bar preference whose value text can be written by the screen (e.g. a scaled value); the
 * value is stored when the user lets go of the bar.
 */
public class SeekBarPreference extends androidx.preference.SeekBarPreference {

    public interface OnValueTextViewUpdateListener {
        void onValueTextViewUpdate(SeekBarPreference preference, TextView textView, int value);
    }

    private OnValueTextViewUpdateListener valueTextViewUpdateListener;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueTextViewUpdateListener(OnValueTextViewUpdateListener listener) {
        valueTextViewUpdateListener = listener;
        // Rebinds the row so a newly set listener writes the value text at once.
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SeekBar seekBar = (SeekBar) holder.findViewById(androidx.preference.R.id.seekbar);
        TextView valueView = (TextView) holder.findViewById(androidx.preference.R.id.seekbar_value);
        if (seekBar == null) {
            return;
        }
        // Shows the stored value as soon as the row is bound, before any drag.
        updateValueTextView(valueView, getValue());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress counts from zero, so the minimum is added back: with min 5, progress 3
                // shows 8.
                updateValueTextView(valueView, progress + getMin());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int value = bar.getProgress() + getMin();
                // An unchanged value, or one the change listener refuses, is not stored; the bar
                // then snaps back to the stored value, which undoes a refused drag.
                if (value != getValue() && callChangeListener(value)) {
                    setValue(value);
                } else {
                    bar.setProgress(getValue() - getMin());
                }
            }
        });
    }

    private void updateValueTextView(TextView textView, int value) {
        if (textView == null) {
            return;
        }
        if (valueTextViewUpdateListener != null) {
            valueTextViewUpdateListener.onValueTextViewUpdate(this, textView, value);
        } else {
            textView.setText(String.valueOf(value));
        }
    }
}
