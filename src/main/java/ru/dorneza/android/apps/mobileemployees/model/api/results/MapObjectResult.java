/*
 * Gson response that carries one map object under "Object", along with the BaseResult status
 * fields.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;

public class MapObjectResult extends BaseResult {
	@SerializedName("Object")
	public MapObject object;
}
