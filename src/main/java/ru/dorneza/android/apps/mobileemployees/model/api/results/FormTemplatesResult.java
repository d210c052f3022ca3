/*
 * Uses the same "FormTemplates" key as FormTemplateListResult but parses the entries as full
 * FormTemplate objects.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplate;

public class FormTemplatesResult extends BaseResult {
	@SerializedName("FormTemplates")
	public FormTemplate[] formTemplates;
}
