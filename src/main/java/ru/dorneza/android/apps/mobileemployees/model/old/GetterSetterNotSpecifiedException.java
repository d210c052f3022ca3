/*
 * Unchecked error the DataHelper constructor throws when an annotated field names only one of its
 * getter and setter.
 */
package ru.dorneza.android.apps.mobileemployees.model.old;

import java.lang.reflect.Field;

public class GetterSetterNotSpecifiedException extends RuntimeException {

	private static final long serialVersionUID = -4942466345189596166L;

	GetterSetterNotSpecifiedException(Class<?> type, Field field) {
		super("Member " + field.getName() + " of class " + type.toString() +
				" must have both getter and setter or none of them.");
	}

}
