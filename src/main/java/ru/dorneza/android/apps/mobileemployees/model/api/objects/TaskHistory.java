/*
 * One entry in a task's change history: the status change from oldStatus to newStatus, who made it
 * and when, an optional comment, a location with radius and address, and attached images and
 * files.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TaskHistory {
    @SerializedName("TaskUpdateID") public long taskUpdateId;
    @SerializedName("Latitude") public double latitude;
    @SerializedName("Longitude") public double longitude;
    @SerializedName("Radius") public double radius;
    @SerializedName("ImageID") public String[] imageIds;
    @SerializedName("Address") public String address;
    @SerializedName("Timestamp") public Date timestamp;
    @SerializedName("OldStatus") public int oldStatus;
    @SerializedName("NewStatus") public int newStatus;
    @SerializedName("ChangedBy") public String changedBy;
    @SerializedName("Comment") public String comment;
    /**
     * Mime types and file names come in two separate arrays, read from AttachMimeType and
     * AttachFileName.
     */
    @SerializedName("AttachMimeType") public String[] attachMimeTypes;
    @SerializedName("AttachFileName") public String[] attachFileNames;
}
