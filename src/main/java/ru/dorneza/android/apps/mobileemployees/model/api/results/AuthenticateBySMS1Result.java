/*
 * Response to the first SMS authentication step. It can be read from JSON by Gson or from XML by
 * Simple XML, and XML may leave out passwordSetupID.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AuthenticateBySMS1Result extends BaseResult {
	@SerializedName("passwordSetupID")
	@Element(name = "passwordSetupID", required = false)
	public String passwordSetupID;
}
