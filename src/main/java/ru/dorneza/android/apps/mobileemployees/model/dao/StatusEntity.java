/*
 * Plain holder for one STATUSES row: a nullable Long key, a nullable name and an int ttl.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

public class StatusEntity {

    private Long id;
    private String name;
    /**
     * Primitive, so it defaults to 0 and is never null, matching the NOT NULL TTL column.
     */
    private int ttl;

    public StatusEntity() {
    }

    public StatusEntity(Long id) {
        this.id = id;
    }

    public StatusEntity(Long id, String name, int ttl) {
        this.id = id;
        this.name = name;
        this.ttl = ttl;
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

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

}
