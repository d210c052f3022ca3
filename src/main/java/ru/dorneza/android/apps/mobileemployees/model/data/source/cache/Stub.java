/*
 * Empty placeholder class; it contains no members or logic.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.source.cache;

public class Stub {
}
