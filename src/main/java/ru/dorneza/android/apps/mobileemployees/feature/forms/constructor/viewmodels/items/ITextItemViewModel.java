/*
 * Extends an item with its displayed text and the keyboard input type for its field.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

public interface ITextItemViewModel extends IItemViewModel {

    String getText();

    int getInputType();
}
