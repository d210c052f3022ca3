/*
 * An app exception for the form constructor, built from a string resource id with a context or
 * from message text.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.exception;

import android.content.Context;

import ru.dorneza.android.apps.mobileemployees.common.exceptions.BaseAppException;

public class UIException extends BaseAppException {

	public UIException(Context context, int stringResId) {
		super(context, stringResId);
	}

	public UIException(String message) {
		super(message);
	}

}
