/*
 * Whole-number form item that caches its stored text as a long. Each text change is parsed and
 * stored back in canonical decimal form. validate runs the base checks first, then applies the
 * template's inclusive min and max and its regex to the cached number.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class IntegerItemViewModel extends AbstractTextItemViewModel {

    private long nativeValue;

    public IntegerItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                                @NonNull FormTemplateItemEntity itemTemplate,
                                @NonNull FormItemDraftEntity draftItem,
                                @NonNull List<FormTemplateItemConditionEntity> constraints,
                                int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
        try {
            // Non-numeric or out-of-range stored text leaves the cache at 0.
            nativeValue = Long.parseLong(getValue());
        } catch (NumberFormatException ignored) {
            nativeValue = 0;
        }
    }

    @Override
    public int getInputType() {
        return isEnabled() ? InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        // Shows the stored text as it is, not the cached long.
        return getValue();
    }

    @Override
    public void onTextChanged(Editable editable) {
        try {
            nativeValue = Long.parseLong(editable.toString());
            // The canonical form drops what parseLong accepts but does not echo, so "007" and "+7"
            // are both stored as "7". Fractions and values beyond the long range fail to parse.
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

        setValidationErrorMessage(null);
        result = !super.getItemTemplate().getHasValidationMinValue()
                || nativeValue >= super.getItemTemplate().getValidationMinValue().longValue();
        if (super.getItemTemplate().getHasValidationMaxValue()) {
            result &= nativeValue <= super.getItemTemplate().getValidationMaxValue().longValue();
        }
        String regex = super.getItemTemplate().getValidationRegex();
        if (!TextUtils.isEmpty(regex)) {
            // The regex must match the whole decimal string, which has no leading zeros or plus
            // sign.
            result &= String.valueOf(nativeValue).matches(regex);
        }
        setValidationErrorMessage(result ? null : getTemplateValidationErrorMessage());
        return result;
    }
}
