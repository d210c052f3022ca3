/*
 * Gson response that holds BaseResult status fields and the array of form descriptions read from
 * "FormDescriptions".
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormDescription;

public class FormDescriptionListResult extends BaseResult {
	@SerializedName("FormDescriptions")
	public FormDescription[] forms;
}
