/*
 * Upload response readable by Gson or Simple XML. Both URNs are optional in XML, so a reply may
 * carry a photo URN, an attachment URN, or neither.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PhotoUploadResult extends BaseResult {
	@SerializedName("PhotoURN")
	@Element(name = "PhotoURN", required = false)
	public String photoURN;
	@SerializedName("AttachmentURN")
	@Element(name = "AttachmentURN", required = false)
	public String attachmentURN;
}
