/*
 * Stored form with its version, dates, template name and urn, archive flag and its FormItemModel
 * fields. Unlike the annotated API types, it carries no @SerializedName keys.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import java.util.Arrays;
import java.util.Date;

public class FormResModel {

    public String urn;
    public int actualVersion;
    public Date creationDate;
    public Date lastModificationDate;
    public String formTemplateName;
    public String formTemplateUrn;
    public boolean isArchived;

    public FormItemModel[] items;

    @Override public String toString() {
        // Arrays.toString prints "null" for a null items array. Otherwise it prints each item
        // through FormItemModel.toString, for example "[FormItemModel formTemplateItemId:3,
        // name:...]".
        return "FormResModel actualVersion:" + actualVersion
                + ", creationDate:" + creationDate
                + ", lastModificationDate:" + lastModificationDate
                + ", formTemplateName:" + formTemplateName
                + ", formTemplateUrn:" + formTemplateUrn
                + ", isArchived:" + isArchived
                + ", urn:" + urn
                + ", FormItemModel[]:" + Arrays.toString(items);
    }

}
