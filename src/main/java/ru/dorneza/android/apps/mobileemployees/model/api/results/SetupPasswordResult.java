/*
 * Gson response that returns a passwordSetupID with the status fields and has no XML mapping.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class SetupPasswordResult extends BaseResult {
	@SerializedName("passwordSetupID")
	public String passwordSetupID;
}
