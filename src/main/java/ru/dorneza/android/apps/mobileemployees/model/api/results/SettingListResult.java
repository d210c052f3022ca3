/*
 * Gson response that holds a List of SettingInfo entries under "Settings", next to the BaseResult
 * status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.SettingInfo;

public class SettingListResult extends BaseResult {
	@SerializedName("Settings")
	public List<SettingInfo> settings;
}
