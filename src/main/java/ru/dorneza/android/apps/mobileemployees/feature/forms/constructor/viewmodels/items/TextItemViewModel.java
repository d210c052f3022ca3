/*
 * Backs a free-text form field. While the field is enabled, the editor gets a multi-line,
 * sentence-capitalised, autocorrecting text type; when it is disabled, input is blocked. The
 * stored value is shown as the text, and the item template's length and pattern checks are added
 * on top of the base validation.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class TextItemViewModel extends AbstractTextItemViewModel {

    public TextItemViewModel(AbstractConstructorViewModel constructorViewModel,
            FormTemplateItemEntity itemTemplate,
            @Nullable FormItemDraftEntity itemDraft,
            List<FormTemplateItemConditionEntity> itemConditionsTemplates,
            int position) {
        super(constructorViewModel, itemTemplate, itemDraft, itemConditionsTemplates, position);
    }

    @Override
    public int getInputType() {
        // TYPE_NULL turns off keyboard editing for a disabled item while its value stays visible.
        return isEnabled()
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return getValue();
    }

    @Override
    public boolean validate() {
        // If the base checks fail, this returns at once and leaves their error message as it is.
        if (!super.validate())
            return false;

        boolean validationResult = true;

        // Min and max bound the character count: with min 3 and max 10, "ab" fails and "abcd"
        // passes.
        if (getItemTemplate().getHasValidationMinValue())
            validationResult = getValue().length() >= getItemTemplate().getValidationMinValue();

        if (getItemTemplate().getHasValidationMaxValue())
            validationResult =
                    validationResult & getValue().length() <= getItemTemplate().getValidationMaxValue();

        // matches() needs the whole value to fit the pattern, and the non-short-circuit & still
        // runs this check after an earlier one failed.
        if (!TextUtils.isEmpty(getItemTemplate().getValidationRegex()))
            validationResult =
                    validationResult & getValue().matches(getItemTemplate().getValidationRegex());

        // Result
        setValidationErrorMessage(validationResult ? null : getTemplateValidationErrorMessage());
        return validationResult;
    }
}
