/*
 * Holds a cached map object (name, address, description, coordinates in degrees, radius and a
 * cache timestamp), together with the sine and cosine of its longitude and latitude. create builds
 * an entity from an API MapObject by passing a new instance keyed by the object's id to update.
 * update copies the API fields and then recomputes the four trigonometric fields from the
 * coordinates it has just stored, so the cached values always correspond to the current position
 * after update. The static cos and sin helpers take degrees and convert them to radians before
 * calling Math.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;

public class MapObjectEntity {

    private Long id;
    private String name;
    private String address;
    private String description;
    /**
     * Longitude and latitude are primitive doubles in degrees, so they default to 0.0 when unset.
     * The trig fields are boxed and stay null until update fills them.
     */
    private double longitude;
    private double latitude;
    private Integer radius;
    /**
     * Not touched by create or update; it keeps whatever value it already had, or null for a new
     * entity.
     */
    private Date cacheTimestamp;
    /**
     * Precomputed trigonometric values, stored so a consumer does not have to recompute them for
     * each object. They are only correct if they are refreshed whenever longitude or latitude
     * changes; plain setLongitude or setLatitude does not refresh them.
     */
    private Double lonCos;
    private Double lonSin;
    private Double latCos;
    private Double latSin;

    public MapObjectEntity() {
    }

    public MapObjectEntity(Long id) {
        this.id = id;
    }

    /**
     * Sets every field at once, in the order id, name, address, description, longitude, latitude,
     * radius, cacheTimestamp, lonCos, lonSin, latCos, latSin.
     */
    public MapObjectEntity(Long id, String name, String address, String description, double longitude, double latitude, Integer radius, Date cacheTimestamp, Double lonCos, Double lonSin, Double latCos, Double latSin) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.cacheTimestamp = cacheTimestamp;
        this.lonCos = lonCos;
        this.lonSin = lonSin;
        this.latCos = latCos;
        this.latSin = latSin;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public Date getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(Date cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public Double getLonCos() {
        return lonCos;
    }

    public void setLonCos(Double lonCos) {
        this.lonCos = lonCos;
    }

    public Double getLonSin() {
        return lonSin;
    }

    public void setLonSin(Double lonSin) {
        this.lonSin = lonSin;
    }

    public Double getLatCos() {
        return latCos;
    }

    public void setLatCos(Double latCos) {
        this.latCos = latCos;
    }

    public Double getLatSin() {
        return latSin;
    }

    public void setLatSin(Double latSin) {
        this.latSin = latSin;
    }

    public static MapObjectEntity create(MapObject mapObject) {
        // Delegates all field copying to update, so create and update always fill the same set of
        // fields.
        return MapObjectEntity.update(new MapObjectEntity(mapObject.id), mapObject);
    }

    public static MapObjectEntity update(MapObjectEntity objectEntity, MapObject mapObject) {

        // Overwrites name, address, coordinates and radius on the given entity and returns that
        // same instance. Description and cacheTimestamp are left unchanged.
        objectEntity.setName(mapObject.name);
        objectEntity.setAddress(mapObject.address);
        objectEntity.setLongitude(mapObject.longitude);
        objectEntity.setLatitude(mapObject.latitude);
        objectEntity.setRadius(mapObject.radius);
        // Precomputed trigonometric values of the coordinates (in radians)
        objectEntity.setLonCos(MapObjectEntity.cos(objectEntity.getLongitude()));
        // Reads the coordinates back from the entity after the setters above, so the coordinates
        // must be assigned before this step or the trig fields would describe the old position.
        objectEntity.setLonSin(MapObjectEntity.sin(objectEntity.getLongitude()));
        objectEntity.setLatCos(MapObjectEntity.cos(objectEntity.getLatitude()));
        objectEntity.setLatSin(MapObjectEntity.sin(objectEntity.getLatitude()));

        return objectEntity;
    }

    public static double cos(double a) {
        // Treats the argument as degrees. For example, 60 becomes 60·π/180 = π/3, and the cosine
        // is 0.5; 180 becomes π, giving -1.
        return Math.cos((a * Math.PI) / 180);
    }

    public static double sin(double a) {
        // Same degree-to-radian conversion as cos. For example, 30 becomes π/6, and the sine is
        // 0.5; 90 gives 1.
        return Math.sin((a * Math.PI) / 180);
    }
}
