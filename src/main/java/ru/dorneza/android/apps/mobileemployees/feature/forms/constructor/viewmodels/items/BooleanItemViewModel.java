/*
 * Holds a yes/no form item. The stored text value is parsed once into a cached boolean, which is
 * shown as a localized yes or no label. Whenever the checked state changes, the value is rewritten
 * as "true" or "false". Only onCheckedChanged keeps the cache and the stored value in step;
 * nothing else in the class writes either one.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.InputType;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class BooleanItemViewModel extends AbstractItemViewModel implements ITextItemViewModel {

    private boolean nativeValue = false;

    public BooleanItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                                @NonNull FormTemplateItemEntity itemTemplate,
                                @NonNull FormItemDraftEntity draftItem,
                                @NonNull List<FormTemplateItemConditionEntity> constraints,
                                int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case. Any other text,
            // null included, gives false.
            nativeValue = Boolean.parseBoolean(getValue());
        } catch (NumberFormatException ignored) {
            nativeValue = false;
        }
    }

    public boolean getCheckState() {
        return nativeValue;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return getContext().getString(nativeValue ? R.string.yes : R.string.no);
    }

    /**
     * Updates the cache first and then stores its text form, so getText and the stored value agree
     * afterwards.
     */
    public void onCheckedChanged(CompoundButton button, boolean nativeValue) {
        this.nativeValue = nativeValue;
        setValue(Boolean.toString(nativeValue));
    }
}
