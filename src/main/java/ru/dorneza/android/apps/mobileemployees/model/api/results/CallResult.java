/*
 * Generic JSON wrapper that puts the typed payload in d. ExceptionType, Message and StackTrace
 * describe a server-side exception instead.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class CallResult<T> {
	@SerializedName("ExceptionType")
	public String exceptionType;
	@SerializedName("Message")
	public String message;
	@SerializedName("StackTrace")
	public String stackTrace;
	public T d;
}
