/*
 * Empty placeholder class that holds no state and no methods.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.source.remote;

public class Stub {
}
