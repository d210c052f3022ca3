/*
 * Read-only view state that each form item exposes for binding: labels, error display, visibility
 * and whether it accepts input.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

public interface IItemViewModel {

    String getName();

    String getHint();

    String getErrorMessage();

    int getVisibility();

    boolean isEnabled();

    boolean getHintEnabled();

    boolean getErrorEnabled();

}
