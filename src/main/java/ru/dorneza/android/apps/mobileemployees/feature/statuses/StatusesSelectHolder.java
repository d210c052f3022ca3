/*
 * Holds one row's status name view and radio button, looked up once per inflated row so
 * StatusesSelectAdapter can bind them without searching the view tree again.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;

public class StatusesSelectHolder extends RecyclerView.ViewHolder {
    TextView textView;
    RadioButton radioButton;

    public StatusesSelectHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.statusName);
        radioButton = itemView.findViewById(R.id.statusRadioButton);
    }
}
