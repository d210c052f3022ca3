/*
 * Gson response that holds the array of map objects under "Objects", next to the BaseResult status
 * fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;

public class MapObjectsListResult extends BaseResult {
	@SerializedName("Objects")
	public MapObject[] objects;
}
