/*
 * Gson response that carries one Task under "Task", along with the BaseResult status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;

public class TaskResult extends BaseResult {
	@SerializedName("Task")
	public Task task;
}
