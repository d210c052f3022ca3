/*
 * Adds select and clear buttons to a form item. Subclasses report each button's visibility as a
 * view visibility int and handle its click, while value storage, validation and conditions come
 * from AbstractItemViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.view.View;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

/**
 * Abstract view model for mobile form selectable item.
 */
public abstract class AbstractSelectItemViewModel extends AbstractItemViewModel {

    /**
     * Arguments pass unchanged to AbstractItemViewModel, which reads the initial value and
     * metadata from itemData.
     */
    public AbstractSelectItemViewModel(AbstractConstructorViewModel constructorViewModel, FormTemplateItemEntity itemTemplate,
                                       FormItemDraftEntity itemData, List<FormTemplateItemConditionEntity> conditions, int position) {
        super(constructorViewModel, itemTemplate, itemData, conditions, position);
    }

    // bindings support

    public abstract int getSelectButtonVisibility();

    /**
     * Receives the tapped view; what selecting does is left to each subclass.
     */
    public abstract void onSelectClick(View v);

    public abstract int getClearButtonVisibility();

    public abstract void onClearClick(View v);
}
