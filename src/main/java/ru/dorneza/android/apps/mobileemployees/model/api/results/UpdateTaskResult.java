/*
 * Gson response that returns the task update ID from "TaskUpdateID" next to the status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class UpdateTaskResult extends BaseResult {
	@SerializedName("TaskUpdateID")
	public long taskUpdateId;
}
