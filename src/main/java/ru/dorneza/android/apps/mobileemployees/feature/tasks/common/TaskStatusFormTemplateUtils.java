/*
 * Checks whether status form templates from the API objects match the stored template entities.
 * Both methods compare form template ID, status and required flag, and ignore every other field.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.common;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskStatusFormTemplate;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;

public class TaskStatusFormTemplateUtils {


	public static boolean equals(TaskStatusFormTemplate taskStatusFormTemplate, TaskStatusFormTemplateEntity taskStatusFormTemplateEntity) {
		return taskStatusFormTemplate.formTemplateId == taskStatusFormTemplateEntity.getFormTemplateId() &&
				taskStatusFormTemplate.status == taskStatusFormTemplateEntity.getStatus() &&
				taskStatusFormTemplate.isRequired == taskStatusFormTemplateEntity.getIsRequired();
	}

	/**
	 * Both arrays must be non-null and have the same length, and their elements must agree pair by
	 * pair at the same index. The same templates in a different order therefore count as
	 * different, and two null arrays give false.
	 */
	public static boolean equals(TaskStatusFormTemplate[] taskStatusFormTemplates,
								 TaskStatusFormTemplateEntity[] taskStatusFormTemplateEntities) {
		if (taskStatusFormTemplates == null || taskStatusFormTemplateEntities == null) {
			return false;
		}

		if (taskStatusFormTemplates.length != taskStatusFormTemplateEntities.length) {
			return false;
		}

		for (int i = 0; i < taskStatusFormTemplates.length; i++) {
			if (taskStatusFormTemplates[i].formTemplateId != taskStatusFormTemplateEntities[i].getFormTemplateId() ||
					taskStatusFormTemplates[i].status != taskStatusFormTemplateEntities[i].getStatus() ||
					taskStatusFormTemplates[i].isRequired != taskStatusFormTemplateEntities[i].getIsRequired()) {
				return false;
			}
		}

		return true;
	}




}
