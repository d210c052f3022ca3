/*
 * Gson response that gives an int time delta from "TimeDelta" next to the status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class TimeSyncResult extends BaseResult {
	@SerializedName("TimeDelta")
	public int timeDelta;
}
