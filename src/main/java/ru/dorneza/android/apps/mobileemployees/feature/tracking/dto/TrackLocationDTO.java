/*
 * Gson payload for one tracked location point, where each field carries an explicit JSON key. One
 * constructor takes ready-made values. The other derives them from a stored TrackPointEntity,
 * formatting coordinates and dates through ApiUtils and truncating fractional readings to whole
 * numbers. Fields are final, and isValid is fixed to the string "true".
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.dto;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntity;

public class TrackLocationDTO {
    /**
     * Both constructors set "true" and getIsValid returns that literal, so no instance reports any
     * other value.
     */
    @SerializedName("isValid")
    private final String isValid;

    @SerializedName("msgNum")
    private final String msgNum;

    @SerializedName("lat")
    private final String latitude;

    @SerializedName("lon")
    private final String longitude;

    @SerializedName("radius")
    private final int radius;

    @SerializedName("speed")
    private final int speed;

    @SerializedName("course")
    private final int course;

    @SerializedName("locationDate")
    private final String locationDate;

    @SerializedName("boardDate")
    private final String boardDate;

    @SerializedName("distanceDiff")
    private final long distanceDiff;

    @SerializedName("distance")
    private final long distance;

    /**
     * Boxed Integer fields; under Gson's default settings a null here is left out of the output
     * instead of being written.
     */
    @SerializedName("satn")
    private final Integer satn;

    @SerializedName("hdop")
    private final Integer hdop;

    @SerializedName("gsmRssi")
    private final Integer gsmRssi;

    @SerializedName("chargeLevel")
    private final int chargeLevel;

    /**
     * Distances arrive as int and are widened to the long fields.
     */
    public TrackLocationDTO(String msgNum,
                            String latitude,
                            String longitude,
                            int radius,
                            int speed,
                            int course,
                            String locationDate,
                            String boardDate,
                            int distanceDiff,
                            int distance,
                            int satn,
                            int hdop,
                            int gsmRssi,
                            int chargeLevel) {

        this.isValid = "true";
        this.msgNum = msgNum;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.speed = speed;
        this.course = course;
        this.locationDate = locationDate;
        this.boardDate = boardDate;
        this.distanceDiff = distanceDiff;
        this.distance = distance;
        this.satn = satn;
        this.hdop = hdop;
        this.gsmRssi = gsmRssi;
        this.chargeLevel = chargeLevel;
    }

    public TrackLocationDTO(String msgNum, TrackPointEntity trackPointEntity, int gsmRssi, int chargeLevel) {
        this.isValid = "true";
        this.msgNum = msgNum;
        this.latitude = ApiUtils.getDoubleInProtocolFormat(trackPointEntity.getLatitude());
        this.longitude = ApiUtils.getDoubleInProtocolFormat(trackPointEntity.getLongitude());
        // The int cast truncates toward zero, so an accuracy of 12.7 becomes a radius of 12.
        this.radius = (int) (trackPointEntity.getAccuracy() * 1f);
        // Truncation happens after conversion, so 35.9 from getSpeedInKmph is sent as 35.
        this.speed = (int) (LocationUtils.getSpeedInKmph(trackPointEntity.getSpeed()) * 1f);
        // A bearing of 359.6 becomes 359; it is never rounded up to 360.
        this.course = (int) (trackPointEntity.getBearing() * 1f);
        // Both timestamps are formatted in UTC, so the device's time zone does not change the
        // values sent.
        this.locationDate = ApiUtils.getDateTimeInProtocolFormatUTC(trackPointEntity.getFixDate());
        this.boardDate = ApiUtils.getDateTimeInProtocolFormatUTC(trackPointEntity.getBoardDate());
        this.distanceDiff = trackPointEntity.getDistanceDiff();
        this.distance = trackPointEntity.getDistanceTotal();
        this.satn = trackPointEntity.getSatn();
        this.hdop = trackPointEntity.getHdop();
        // Signal strength and charge level are not read from the entity; the caller supplies them.
        this.gsmRssi = gsmRssi;
        this.chargeLevel = chargeLevel;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public String getIsValid() {
        return "true";
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public int getSpeed() {
        return speed;
    }

    public int getCourse() {
        return course;
    }

    public String getLocationDate() {
        return locationDate;
    }

    public String getBoardDate() {
        return boardDate;
    }

    public long getDistanceDiff() {
        return distanceDiff;
    }

    public long getDistance() {
        return distance;
    }

    public int getSatn() {
        return satn;
    }

    public int getHdop() {
        return hdop;
    }

    public int getGsmRssi() {
        return gsmRssi;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }
}
