/*
 * Plain holder for one SETTINGS row: a nullable Long key plus a name and a value. SettingEntityDao
 * reads and writes all three, and stores a null name or value as SQL NULL.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class SettingEntity {

    private Long id;
    private String name;
    private String value;

    public SettingEntity() {
    }

    public SettingEntity(Long id) {
        this.id = id;
    }

    public SettingEntity(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
