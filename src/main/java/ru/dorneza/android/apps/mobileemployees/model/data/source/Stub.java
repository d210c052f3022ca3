/*
 * Empty placeholder class with no fields or methods at all.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.source;

public class Stub {
}
