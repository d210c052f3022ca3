/*
 * Gson response holding BaseResult status fields and a List of RouteInfo entries read from
 * "RoutesInfo".
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.RouteInfo;

public class RoutesResult extends BaseResult {
	@SerializedName("RoutesInfo")
	public List<RouteInfo> routes;
}
