/*
 * Lets a switch preference's title wrap: once the library has bound the row, the title view is
 * taken out of single-line mode.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

/** A switch preference whose title wraps onto several lines instead of being cut. */
public class MultilineSwitchPreference extends SwitchPreferenceCompat {

    public MultilineSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        // A row without a standard title view is left as the library bound it.
        if (title != null) {
            title.setSingleLine(false);
        }
    }
}
