/*
 * Message as exchanged with the API: raw text, date, direction type MO or MT, channel SMS or GPRS,
 * and sender details. Gson maps the two enum fields by constant name.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("unused")
public class Message {

    @SerializedName("RawText") public String text;
    @SerializedName("CreationDate") public Date creationDate;
    @SerializedName("Type") public MessageType type;
    @SerializedName("Source") public MessageSource source;
    @SerializedName("MasterSubscriberID") public long masterSubscriberID;
    @SerializedName("MasterSubscriberName") public String masterSubscriberName;
    @SerializedName("MasterUserName") public String masterUserName;
    @SerializedName("MoSmsGuid") public String moSmsGuid;

    public enum MessageType { MO, MT }
    public enum MessageSource { SMS, GPRS }
    /**
     * The values -1 and false remain when the JSON lacks these keys, because the implicit
     * no-argument constructor runs the initializers.
     */
    @SerializedName("ExternalID") public long externalId = -1;
    @SerializedName("MOSmsID") public long moSmsId = -1;
    @SerializedName("IsRead") public boolean isRead = false;
}
