/*
 * Gson response to saving a form. It gives validation errors both as one string and as structured
 * entries, plus the saved form's URN and ID, alongside the status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormValidationError;

public class SaveFormResult extends BaseResult {
	@SerializedName("ValidationErrors")
	public String validationErrors;
	@SerializedName("FormValidationErrors")
	public FormValidationError[] formValidationErrors;
	@SerializedName("URN")
	public String urn;
	@SerializedName("formID")
	public long formID;
}
