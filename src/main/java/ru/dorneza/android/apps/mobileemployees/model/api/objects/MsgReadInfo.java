/*
 * Read receipt that pairs a message id with the time it was read.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;

public class MsgReadInfo {

    public MsgReadInfo(long messageId, Date readDate) {
        this.messageId = messageId;
        // The Date is turned into a string once, here, by ApiUtils, so the serialized readDate is
        // that string rather than a Date object.
        this.readDate = ApiUtils.getDateTimeInProtocolFormatUTC(readDate);
    }

    @SerializedName("messageID") public long messageId;
    @SerializedName("readDate") public String readDate;
}
