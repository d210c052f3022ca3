/*
 * Gson-mapped link between a form template and a task status, with a flag saying whether that form
 * is required. toEntity copies all three values into a new TaskStatusFormTemplateEntity for the
 * DAO layer.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.DaoEntity;

public class TaskStatusFormTemplate extends DaoEntity<TaskStatusFormTemplateEntity> {
	@SerializedName("FormTemplateID")
	public long formTemplateId;
	@SerializedName("IsRequired")
	public boolean isRequired;
	@SerializedName("Status")
	public int status;

	@Override
	public TaskStatusFormTemplateEntity toEntity() {
		TaskStatusFormTemplateEntity entity = new TaskStatusFormTemplateEntity();
		entity.setFormTemplateId(formTemplateId);
		entity.setStatus(status);
		entity.setIsRequired(isRequired);
		return entity;
	}
}
