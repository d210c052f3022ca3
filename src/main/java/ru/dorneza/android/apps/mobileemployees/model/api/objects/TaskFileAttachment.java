/*
 * Attachment metadata from the API that can be turned into a TaskFileAttachmentEntity for storage.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.DaoEntity;

public class TaskFileAttachment extends DaoEntity<TaskFileAttachmentEntity> {
    @SerializedName("Url") public String url;
    @SerializedName("Type") public String type;
    @SerializedName("Size") public long size;
    @SerializedName("Name") public String name;

    @Override public TaskFileAttachmentEntity toEntity() {
        // Each call copies url, size, name and type into a fresh entity; nothing else on the
        // entity is set here.
        TaskFileAttachmentEntity entity = new TaskFileAttachmentEntity();
        entity.setUrl(url);
        entity.setSize(size);
        entity.setName(name);
        entity.setType(type);
        return entity;
    }
}
