/*
 * Backs a time-of-day form field that is stored as an "HH:mm:ss" string and shown as "HH:mm". The
 * constructor parses the stored string into the Calendar kept in nativeValue. The select button
 * opens a TimePickerDialog seeded from that Calendar, or from the current time when there is none.
 * The picker callback updates nativeValue, writes the formatted string back through setValue and
 * refreshes the UI. Typing is disabled, so within this class only the picker changes the value.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.app.TimePickerDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class TimeItemViewModel extends AbstractSelectTextItemViewModel {

    /**
     * Seconds are kept in storage but dropped on screen, so a stored "14:05:00" displays as
     * "14:05".
     */
    private final SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private Calendar nativeValue;

    public TimeItemViewModel(AbstractConstructorViewModel constructorViewModel,
            FormTemplateItemEntity itemTemplate,
            @Nullable FormItemDraftEntity itemDraft,
            List<FormTemplateItemConditionEntity> itemConditionsTemplates,
            int position) {
        super(constructorViewModel, itemTemplate, itemDraft, itemConditionsTemplates, position);

        // An empty or unparsable stored value leaves nativeValue null, and getText then shows an
        // empty string.
        if (!TextUtils.isEmpty(getValue())) {
            try {
                nativeValue = Calendar.getInstance();
                nativeValue.setTime(parseFormat.parse(getValue()));
            } catch (ParseException e) {
                nativeValue = null;
            }
        }
    }

    @Override
    public void onClearClick(View view) {

    }

    @Override
    public int getClearButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_NULL; // Disable text editing
    }

    @Override
    public int getSelectButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public String getText() {
        return nativeValue == null ? "" : displayFormat.format(nativeValue.getTime());
    }

    @Override
    public void onSelectClick(View view) {
        Log.fired();

        if (!isEnabled())
            return;

        // The picker's initial hour and minute are read from this copy, never from nativeValue
        // directly.
        Calendar c = Calendar.getInstance();
        c.setTime(getNativeValue().getTime());

        TimePickerDialog datePickerDialog = null;

        boolean isNightModeEnabled = SystemSettingsUtils.isNightModeEnabled();

        final int sdkPickerTheme;

        // Devices flagged by DeviceInfo get their own picker styles; both branches choose dark or
        // light from the system night mode.
        if (DeviceInfo.isBrokenSamsungDevice())
            sdkPickerTheme = isNightModeEnabled ? R.style.SamsungTimePicker_Dark : R.style.SamsungTimePicker_Light;
        else {
            sdkPickerTheme = isNightModeEnabled ? R.style.AppTheme_TimePickerDialog_Dark : R.style.AppTheme_TimePickerDialog_Light;
        }

        datePickerDialog = new TimePickerDialog(
                view.getContext(),
                sdkPickerTheme,
                (view1, hourOfDay, minute) -> {
                    Log.fired();
                    setNativeValue(hourOfDay, minute);
                    // Seconds keep what the Calendar already held: those of the parsed value, or
                    // the current clock's if the field started empty.
                    setValue(parseFormat.format(getNativeValue().getTime()));
                    updateUI();
                },
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext()));

        datePickerDialog.show();
    }

    /**
     * Returns a fresh current-time Calendar without storing it, so an empty field stays empty
     * until a time is picked.
     */
    private Calendar getNativeValue() {
        if (nativeValue == null)
            return Calendar.getInstance();

        return nativeValue;
    }

    /**
     * The Calendar is created on the first pick; only hour and minute are changed, and the date
     * part stays as parsed or as today.
     */
    private void setNativeValue(int hour, int minute) {
        if (nativeValue == null)
            nativeValue = Calendar.getInstance();

        nativeValue.set(Calendar.HOUR_OF_DAY, hour);
        nativeValue.set(Calendar.MINUTE, minute);
    }
}
