/*
 * Gson response listing templates as lightweight FormTemplateListItem entries under
 * "FormTemplates", next to the BaseResult status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateListItem;

public class FormTemplateListResult extends BaseResult {
	@SerializedName("FormTemplates")
	public FormTemplateListItem[] templateListItems;
}
