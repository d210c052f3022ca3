/*
 * Gson response that gives the subscriber name and customer name next to the BaseResult status
 * fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class SubscriberInfoResult extends BaseResult {
	@SerializedName("SubscriberName")
	public String subscriberName;
	@SerializedName("CustomerName")
	public String customerName;
}
