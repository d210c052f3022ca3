/*
 * Gson response that returns the ID of a sent message next to the status fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class SendMessageResult extends BaseResult {
	@SerializedName("MessageID")
	public long messageId;
}
