/*
 * Date form item that keeps its stored value as text in parceFormat's pattern and caches it as a
 * Calendar. The cache is used for display and to seed a DatePickerDialog. The constructor parses
 * the stored text once. onSelectClick opens the picker, and its callback writes the chosen day
 * into the cache, formats the cache back into stored text and refreshes the UI. getText renders
 * the cache with displayFormat, or gives an empty string while no date is set.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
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

public class DateItemViewModel extends AbstractSelectTextItemViewModel {

    @Nullable
    private Calendar nativeValue;

    /**
     * Used both to read the stored value and to write it back, so the stored text always keeps one
     * pattern. It uses the device's default locale.
     */
    private final SimpleDateFormat parceFormat;
    {
        parceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    }
    /**
     * Day, full month name and year in the default locale, used only for on-screen text.
     */
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    public DateItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                             @NonNull FormTemplateItemEntity itemTemplate,
                             @NonNull FormItemDraftEntity draftItem,
                             @NonNull List<FormTemplateItemConditionEntity> constraints,
                             int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
        nativeValue = null;
        // Empty stored text leaves nativeValue null. Text that does not fit parceFormat, such as a
        // date with no time part, makes parse throw, which also ends with null.
        if (!TextUtils.isEmpty(getValue())) {
            try {
                nativeValue = Calendar.getInstance();
                nativeValue.setTime(parceFormat.parse(getValue()));
            } catch (ParseException ignored) {
                nativeValue = null;
            }
        }
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return nativeValue == null ? "" : displayFormat.format(nativeValue.getTime());
    }

    @Override
    public int getClearButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getSelectButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onClearClick(View view) {
        // ignored
    }


    @Override
    public void onSelectClick(View view) {
        Log.fired();
        if (!isEnabled()) return;

        // Seeds the picker with the cached date, or with today when none is set.
        Calendar date = getNativeValue();
        final boolean isNightMode = SystemSettingsUtils.isNightModeEnabled();
        int dialogStyle;
        if (DeviceInfo.isBrokenSamsungDevice()) {
            // Samsung platform DatePicker has broken themes
            dialogStyle = isNightMode ? R.style.SamsungDatePicker_Dark : R.style.SamsungDatePicker_Light;
        } else {
            dialogStyle = isNightMode ? R.style.AppTheme_DatePickerDialog_Dark : R.style.AppTheme_DatePickerDialog_Light;
        }
        DatePickerDialog dialog = new DatePickerDialog(view.getContext(), dialogStyle,
                (datePicker, year, month, day) -> {
                    Log.fired();
                    // DatePicker months are zero-based like Calendar's, so they pass through
                    // unchanged.
                    setNativeValue(year, month, day);
                    setValue(parceFormat.format(getNativeValue().getTime()));
                    updateUI();
                },
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }

    /**
     * Returns a fresh Calendar for the current moment without storing it, so opening the picker
     * alone never sets a value.
     */
    private Calendar getNativeValue() {
        return nativeValue == null ? Calendar.getInstance() : nativeValue;
    }

    private void setNativeValue(int year, int month, int day) {
        if (nativeValue == null) {
            nativeValue = Calendar.getInstance();
        }
        // Only year, month and day change. Hour, minute and second stay from the parsed value, or
        // from the moment the Calendar was created, and they are written into the stored text too.
        nativeValue.set(year, month, day);
    }

}
