/*
 * Thrown by DataHelper on construction or reflective field access when an annotated field without
 * a getter and setter has a type other than the supported primitives, String or byte[].
 */
package ru.dorneza.android.apps.mobileemployees.model.old;

import java.lang.reflect.Field;

public class TypeNotSupportedException extends RuntimeException {
	private static final long serialVersionUID = -4942466345189596166L;

	TypeNotSupportedException(Class<?> objectClass, Field field) {
		super("Class " + objectClass.toString() + " has not supported type (" +
				field.getType() + ") for field " + field.getName());
	}
}
