/*
 * Public class with no fields or methods, so it carries no state or behavior.
 */
package ru.dorneza.android.apps.mobileemployees;

public class DataBindingTriggerClass {
}
