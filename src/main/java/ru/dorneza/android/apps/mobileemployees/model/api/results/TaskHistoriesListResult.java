/*
 * Gson response whose task history array is read from the JSON key "TaskComments", next to the
 * status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskHistory;

public class TaskHistoriesListResult extends BaseResult {
	@SerializedName("TaskComments")
	public TaskHistory[] taskHistories;
}
