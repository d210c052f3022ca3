/*
 * Empty placeholder class that declares no members and has no behavior.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.repository;

public class Stub {
}
