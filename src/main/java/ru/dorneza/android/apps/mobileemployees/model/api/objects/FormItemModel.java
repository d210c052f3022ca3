/*
 * Single field of a stored form, keyed by formTemplateItemId. toString prints every field, and
 * string concatenation shows null fields as "null".
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

public class FormItemModel {

    public long formTemplateItemId;
    public String name;
    public String value;
    public String fileName;
    public String contentType;

    @Override public String toString() {
        return "FormItemModel formTemplateItemId:" + formTemplateItemId
                + ", name:" + name
                + ", value:" + value
                + ", fileName:" + fileName
                + ", contentType:" + contentType;
    }
}
