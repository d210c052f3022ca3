/*
 * Combines the select and clear button contract with the text item contract, so a subclass shows a
 * text value with an input type while picking that value through a select action; it adds no state
 * or behaviour of its own.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

/**
 * Abstract view model for mobile form text item with select action.
 */
public abstract class AbstractSelectTextItemViewModel extends AbstractSelectItemViewModel implements ITextItemViewModel {

    public AbstractSelectTextItemViewModel(AbstractConstructorViewModel constructorViewModel, FormTemplateItemEntity itemTemplate,
                                           FormItemDraftEntity itemData, List<FormTemplateItemConditionEntity> conditions, int position) {
        super(constructorViewModel, itemTemplate, itemData, conditions, position);
    }

    // bindings support

    @Override
    public abstract int getInputType();

    /**
     * Each subclass derives the displayed text on its own.
     */
    @Override
    public abstract String getText();
}
