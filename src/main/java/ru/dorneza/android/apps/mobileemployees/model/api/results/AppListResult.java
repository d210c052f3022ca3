/*
 * Gson response that holds the BaseResult status fields and the array of application permissions
 * under "Applications".
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;

public class AppListResult extends BaseResult {
	@SerializedName("Applications")
	public AppPermission[] applications;
}
