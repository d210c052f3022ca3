/*
 * Decimal form item that keeps its value both as stored text and as a parsed double cache. Each
 * text change is parsed and stored in String.valueOf form. Display uses a DecimalFormat with a dot
 * separator and no grouping. validate runs the base checks first, then tests the cache against the
 * template's min, max and regex.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class DoubleItemViewModel extends AbstractTextItemViewModel {

    private double nativeValue;
    private final DecimalFormat displayFormat;
    {
        // Copies the default-locale symbols but forces '.', so 1234.5 shows as "1234.5" in any
        // locale. With grouping off and the separator hidden when there is no fraction, 3.0 shows
        // as "3".
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        formatSymbols.setDecimalSeparator('.');

        displayFormat = (DecimalFormat) DecimalFormat.getInstance();
        displayFormat.setDecimalSeparatorAlwaysShown(false);
        // 340 is the largest fraction digit count DecimalFormat applies to double values.
        displayFormat.setMaximumFractionDigits(340);
        displayFormat.setGroupingUsed(false);
        displayFormat.setDecimalFormatSymbols(formatSymbols);
    }

    public DoubleItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                               @NonNull FormTemplateItemEntity itemTemplate,
                               @NonNull FormItemDraftEntity draftItem,
                               @NonNull List<FormTemplateItemConditionEntity> constraints,
                               int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
        try {
            // Stored text that is not a number leaves the cache at 0.
            nativeValue = Double.parseDouble(getValue());
        } catch (NumberFormatException ignored) {
            nativeValue = 0;
        }
    }

    @Override
    public int getInputType() {
        return isEnabled() ? InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER: InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return hasValue() ? displayFormat.format(nativeValue) : "";
    }

    @Override
    public void onTextChanged(Editable editable) {
        try {
            nativeValue = Double.parseDouble(editable.toString());
            // Stores the normalized form rather than what was typed: "5" is saved as "5.0" and
            // "1e3" as "1000.0".
            setValue(String.valueOf(nativeValue));
        } catch (NumberFormatException ignored) {
            // On bad input the cached number becomes 0, as for an empty value, and the stored text is
            // cleared.
            nativeValue = 0;
            setValue("");
        }
    }

    @Override
    public boolean validate() {
        boolean result = super.validate();
        if (!result) return false;

        // Both bounds are inclusive, and each applies only when the template enables it.
        result = !super.getItemTemplate().getHasValidationMinValue()
                || nativeValue >= super.getItemTemplate().getValidationMinValue();
        if (super.getItemTemplate().getHasValidationMaxValue()) {
            result &= nativeValue <= super.getItemTemplate().getValidationMaxValue().doubleValue();
        }
        String regex = super.getItemTemplate().getValidationRegex();
        if (!TextUtils.isEmpty(regex)) {
            // The regex must match the whole String.valueOf text, so an input of 5 is tested as
            // "5.0".
            result &= String.valueOf(nativeValue).matches(regex);
        }
        // Sets or clears the message on every run that passes the base check.
        setValidationErrorMessage(result ? null : getTemplateValidationErrorMessage());
        return result;
    }
}
