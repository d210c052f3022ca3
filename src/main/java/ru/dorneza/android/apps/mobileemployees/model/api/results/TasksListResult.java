/*
 * Gson response that holds an array of Task objects under "Tasks", next to the status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;

public class TasksListResult extends BaseResult {
	@SerializedName("Tasks")
	public Task[] tasks;
}
