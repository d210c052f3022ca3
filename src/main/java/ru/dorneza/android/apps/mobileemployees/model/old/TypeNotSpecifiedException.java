/*
 * Unchecked error the DataHelper constructor throws when an annotated field names a getter and
 * setter but leaves type at zero or below.
 */
package ru.dorneza.android.apps.mobileemployees.model.old;

import java.lang.reflect.Field;

public class TypeNotSpecifiedException extends RuntimeException {

	private static final long serialVersionUID = -4942466345189596166L;

	TypeNotSpecifiedException(Class<?> type, Field field) {
		super("Member " + field.getName() + " of class " + type.toString() +
				" must have type info in SQLiteSerializableField annotation.");
	}

}
