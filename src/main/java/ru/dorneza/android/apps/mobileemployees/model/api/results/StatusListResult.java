/*
 * Gson response that holds an array of StatusInfo entries under "Statuses", next to the status
 * fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.StatusInfo;

public class StatusListResult extends BaseResult {
	@SerializedName("Statuses")
	public StatusInfo[] statuses;
}
