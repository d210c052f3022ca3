/*
 * Task record as received from the API. It holds integer status and priority values named by the
 * constants, dates, two addresses with coordinates, manager and client contacts, competences,
 * attachments and links to related form templates.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Task {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    /**
     * Marker for coordinates that were not supplied. Double.MAX_VALUE lies far outside any real
     * latitude or longitude.
     */
    public static final double INVALID_LOCATION_VALUE = Double.MAX_VALUE;

    /**
     * Counts the statuses NEW through ENROUTE, values 0 to 5, six in all. UNKNOWN (-1) is not
     * counted.
     */
    public static final int AMOUNT_OF_KNOWN_STATUSES = 6;

    public static final int UNKNOWN = -1;
    public static final int NEW = 0;
    public static final int ACCEPTED = 1;
    public static final int REJECTED = 2;
    public static final int COMPLETED = 3;
    public static final int INPROGRESS = 4;
    public static final int ENROUTE = 5;

    // Task priority
    public static final int LOW = 0;
    public static final int MEDIUM = 1;
    public static final int HIGH = 2;

    @SerializedName("ID") public long id;
    @SerializedName("UserID") public long userId;
    @SerializedName("Status") public int status;
    @SerializedName("Priority") public int priority;
    @SerializedName("Title") public String title;
    @SerializedName("Description") public String description;
    @SerializedName("CreationDate") public Date creationDate;
    @SerializedName("DeliveryDate") public Date deliveryDate;
    @SerializedName("ModifiedTime") public Date modifiedDate;
    @SerializedName("StartDate") public Date startDate;
    @SerializedName("Deadline") public Date deadline;
    @SerializedName("ReadDate") public Date readDate;
    @SerializedName("ExternalID") public String externalId;
    @SerializedName("Address") public String address;
    /**
     * The four coordinate fields start at INVALID_LOCATION_VALUE and keep it when the JSON lacks
     * the key, because Gson runs the implicit no-argument constructor and its initializers.
     */
    @SerializedName("Latitude") public double latitude = INVALID_LOCATION_VALUE;
    @SerializedName("Longitude") public double longitude = INVALID_LOCATION_VALUE;
    @SerializedName("SecondAddress") public String secondAddress;
    @SerializedName("SecondLatitude") public double secondLatitude = INVALID_LOCATION_VALUE;
    @SerializedName("SecondLongitude") public double secondLongitude = INVALID_LOCATION_VALUE;
    @SerializedName("ObjectID") public long objectId;
    /**
     * Filled from the UserName and UserPhone keys; the JSON names differ from the field names.
     */
    @SerializedName("UserName") public String managerName;
    @SerializedName("UserPhone") public String managerPhone;
    @SerializedName("ClientName") public String clientName;
    @SerializedName("ClientPhone") public String clientPhone;
    @SerializedName("CompetenceIDs") public Long[] competenceIDs;
    @SerializedName("Attachments") public TaskFileAttachment[] attachments;
    @SerializedName("CommentPolicy") public int commentPolicy;
    /**
     * Link the task to its custom fields form by template id and urn. The id is 0 when the key is
     * absent.
     */
    @SerializedName("CustomFieldsFormTemplateId") public long customFieldsFormTemplateId;
    @SerializedName("CustomFieldsFormUrn") public String customFieldsFormUrn;

    @SerializedName("StatusFormTemplates") public TaskStatusFormTemplate[] statusFormTemplates;


}
