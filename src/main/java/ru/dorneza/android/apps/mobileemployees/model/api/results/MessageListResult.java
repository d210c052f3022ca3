/*
 * Gson response that holds an array of messages under "Messages", next to the BaseResult status
 * fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Message;

public class MessageListResult extends BaseResult {
	@SerializedName("Messages")
	public Message[] messages;
}
