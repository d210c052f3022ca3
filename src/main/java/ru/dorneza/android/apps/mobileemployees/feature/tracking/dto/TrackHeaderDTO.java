/*
 * Gson payload header that carries a session id, serialized under the key terminalID, together
 * with a version string.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.dto;

import com.google.gson.annotations.SerializedName;

public class TrackHeaderDTO {

    @SerializedName("terminalID")
    public final String sessionId;

    @SerializedName("version")
    public final String version;

    public TrackHeaderDTO(String sessionId, String version) {
        this.sessionId = sessionId;
        this.version = version;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersion() {
        return version;
    }
}
