/*
 * Holds one app permission row: package and class names, a title, whether it is allowed and
 * installed, and an integer bit set of pending sync changes. It also turns a list of rows into
 * AppPermission API objects.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;

public class AppPermissionEntity {

    private Long id;
    private String pname;
    private String cname;
    private String title;
    private Boolean allowed;
    private Boolean installed;
    /**
     * A bit set, not a boolean; addSyncFlag and decSyncFlag treat null as no bits set.
     */
    private Integer syncFlag;

    public AppPermissionEntity() {
    }

    public AppPermissionEntity(Long id) {
        this.id = id;
    }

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

    /** Marks changes to send: 1 the full list, 2 allowed changed, 4 installed changed. */
    public void addSyncFlag(int flag) {
        // OR-ing makes adding an already set bit harmless. For example, from null, addSyncFlag(2)
        // gives 2, and then addSyncFlag(4) gives 6.
        syncFlag = (syncFlag == null ? 0 : syncFlag) | flag;
    }

    /** Clears flags once the server has taken the change. */
    public void decSyncFlag(int flag) {
        // Clears only the given bits: from 6, decSyncFlag(2) leaves 4. Clearing every bit leaves
        // 0, not null.
        syncFlag = (syncFlag == null ? 0 : syncFlag) & ~flag;
    }

    /**
     * Keeps list order and size, and an empty list gives an empty list. id, installed and syncFlag
     * are not carried over, and a null list throws at entities.size().
     */
    public static List<AppPermission> toAppPermissions(List<AppPermissionEntity> entities) {
        List<AppPermission> result = new ArrayList<>(entities.size());
        for (AppPermissionEntity entity : entities) {
            result.add(new AppPermission(entity.getPname(), entity.getCname(), entity.getTitle(), entity.getAllowed()));
        }
        return result;
    }

}
