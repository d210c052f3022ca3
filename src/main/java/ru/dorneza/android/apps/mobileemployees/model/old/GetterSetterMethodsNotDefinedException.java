/*
 * Unchecked error the DataHelper constructor throws when an annotated field names a getter and
 * setter that the class does not expose as public methods.
 */
package ru.dorneza.android.apps.mobileemployees.model.old;

import java.lang.reflect.Field;

public class GetterSetterMethodsNotDefinedException extends RuntimeException {

	private static final long serialVersionUID = -4942466345189596166L;

	GetterSetterMethodsNotDefinedException(Class<?> type, Field field) {
		super("Member " + field.getName() + " of class " + type.toString() +
				" has undefined methods for getter and setter.");
	}

}
