/*
 * Holds the single nullable Long id that forms a whole SERVER_SYNC_ITEMS row.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class ServerSyncItemEntity {

    private Long id;

    public ServerSyncItemEntity() {
    }

    public ServerSyncItemEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
