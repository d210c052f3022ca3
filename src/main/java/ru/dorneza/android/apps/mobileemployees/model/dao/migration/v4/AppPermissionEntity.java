/*
 * Holds one app-permission row as mutable fields with getters and setters. Every field is a boxed
 * type, so every field is null after the no-argument constructor.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.migration.v4;

/**
 * Row of the snapshot DAO at schema version 4; the migration recipes use only that DAO's
 * static members.
 */
public class AppPermissionEntity {

    private Long id;
    private String pname;
    private String cname;
    private String title;
    /**
     * Allowed and installed are nullable Booleans; unboxing either one while it is unset throws
     * NullPointerException.
     */
    private Boolean allowed;
    private Boolean installed;
    /**
     * An Integer, not a Boolean, so this field holds a number rather than a true or false flag.
     */
    private Integer syncFlag;

    public AppPermissionEntity() {
    }

    public AppPermissionEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order. The three Strings and the two Booleans can be
     * swapped by mistake without a compile error.
     */
    public AppPermissionEntity(Long id, String pname, String cname, String title, Boolean allowed, Boolean installed, Integer syncFlag) {
        this.id = id;
        this.pname = pname;
        this.cname = cname;
        this.title = title;
        this.allowed = allowed;
        this.installed = installed;
        this.syncFlag = syncFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getAllowed() {
        return allowed;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public Boolean getInstalled() {
        return installed;
    }

    public void setInstalled(Boolean installed) {
        this.installed = installed;
    }

    public Integer getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Integer syncFlag) {
        this.syncFlag = syncFlag;
    }

}
