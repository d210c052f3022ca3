/*
 * Connects an editable text field to a form item. Typed text is stored as the item value, losing
 * focus refreshes the item's UI through the constructor view model, and code scanning is also
 * delegated to the constructor view model.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.Editable;
import android.view.View;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

/**
 * Abstract view model for mobile form text item.
 */
public abstract class AbstractTextItemViewModel extends AbstractItemViewModel implements ITextItemViewModel {

    public AbstractTextItemViewModel(AbstractConstructorViewModel constructorViewModel, FormTemplateItemEntity itemTemplate,
                                     FormItemDraftEntity itemData, List<FormTemplateItemConditionEntity> conditions, int position) {
        super(constructorViewModel, itemTemplate, itemData, conditions, position);
    }

    // bindings support

    @Override
    public abstract int getInputType();

    @Override
    public abstract String getText();

    /**
     * Every text change goes through setValue, which stores the text and notifies the constructor
     * only when it differs from the stored value.
     */
    public void onTextChanged(Editable s) {
        setValue(s.toString());
    }

    public void onFocusChanged(View v, boolean hasFocus) {
        // The UI is refreshed when focus leaves the field, not on each change.
        if (!hasFocus) {
            updateUI();
        }
    }

    public void openCodeScanner(final StringItemViewModel.CodeScannerCallback callback) {
        getConstructorViewModel().openCodeScanner(callback);
    }
}
