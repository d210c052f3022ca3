/*
 * Gson response for one message: its text, read from "RawText", the external and sender IDs, the
 * sender's name and the sent date, plus status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MessageInfoResult extends BaseResult {
	@SerializedName("RawText")
	public String message;
	@SerializedName("ExternalID")
	public long externalId;
	@SerializedName("MasterUserID")
	public long masterUserID;
	@SerializedName("MasterUserName")
	public String masterUserName;
	@SerializedName("SentDate")
	public Date sentDate;

	public MessageInfoResult() {
		super();

		// Gson uses this constructor, so -1 stays in externalId when the JSON has no ExternalID
		// key.
		externalId = -1L;
	}
}
