/*
 * Gson response that carries a single form template under "FormTemplate", along with the
 * BaseResult status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplate;

public class FormTemplateInfoResult extends BaseResult {
	@SerializedName("FormTemplate")
	public FormTemplate formTemplate;
}
