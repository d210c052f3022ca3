/*
 * Base for types that can turn themselves into an entity of type T.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.utils;

public abstract class DaoEntity<T> {

	public abstract T toEntity();

}
