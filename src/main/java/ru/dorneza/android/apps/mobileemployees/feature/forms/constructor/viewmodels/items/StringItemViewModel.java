/*
 * Free-text form item whose displayed text is the stored value itself. validate runs the base
 * checks first, then adds the template's length bounds and regex. A code-scanner path lets a
 * scanned string replace the value when the template subtype enables it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

public class StringItemViewModel extends AbstractTextItemViewModel {

    public StringItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                               @NonNull FormTemplateItemEntity itemTemplate,
                               @NonNull FormItemDraftEntity draftItem,
                               @NonNull List<FormTemplateItemConditionEntity> constraints,
                               int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
    }

    @Override
    public int getInputType() {
        return isEnabled() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return getValue();
    }

    @Override
    public boolean validate() {
        boolean result = super.validate();
        if (!result) return false;

        // The min and max values act as inclusive character-count limits: with min 3 and max 10,
        // "abcd" passes and "ab" fails.
        result = !super.getItemTemplate().getHasValidationMinValue()
                || getValue().length() >= super.getItemTemplate().getValidationMinValue();
        if (super.getItemTemplate().getHasValidationMaxValue()) {
            result &= getValue().length() <= super.getItemTemplate().getValidationMaxValue().doubleValue();
        }
        if (!TextUtils.isEmpty(super.getItemTemplate().getValidationRegex())) {
            // String.matches needs the regex to cover the whole value, not just part of it.
            result &= getValue().matches(super.getItemTemplate().getValidationRegex());
        }
        setValidationErrorMessage(result ? null : getTemplateValidationErrorMessage());
        return result;
    }

    //region code scanner

    public void setCodeValue(String value) {
        // Stores the scanned text and refreshes the UI so the field shows it.
        setValue(value);
        updateUI();
    }

    public boolean isCodeScanEnabled() {
        // Compares the subtype's int value with the scanner subtype constant from the API model.
        return super.getItemTemplate().getSubType().intValue() == FormTemplateItem.SUBTYPE_STRING_WITH_CODE_SCANNER;
    }

    public void onOpenCodeScanner(View view) {
        // setCodeValue is passed as the callback that receives the scanned string.
        openCodeScanner(this::setCodeValue);
    }

    /**
     * One-method callback shape that setCodeValue fits.
     */
    public interface CodeScannerCallback {
        void onCodeScanned(String value);
    }
    //endregion
}
