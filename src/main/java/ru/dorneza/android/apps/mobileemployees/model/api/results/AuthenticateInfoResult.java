/*
 * Gson response telling the client how to authenticate and which endpoints to call afterwards.
 * Along with the BaseResult status fields, it carries a primary and a second authentication
 * method, a session ID, a set of service URLs, allowed network codes and home network codes.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.results;

import com.google.gson.annotations.SerializedName;

public class AuthenticateInfoResult extends BaseResult {

	/**
	 * Gson matches JSON strings to these constants by exact name, so "PinCode" becomes PinCode. An
	 * unrecognised string leaves the field null, so code reading authenticateMethod must handle
	 * null.
	 */
	public static enum AuthenticateMethod {
		HTTP,
		SMS,
		LoginPassword,
		PinCode
	}

	@SerializedName("AllowedMCCMNC")
	public String[] allowedMCCMNC;
	@SerializedName("AuthenticateMethod")
	public AuthenticateMethod authenticateMethod;
	@SerializedName("AuthenticateMethod2")
	public AuthenticateMethod authenticateMethod2;
	@SerializedName("SessionID")
	public String sessionID;
	@SerializedName("AuthenticationUrl")
	public String authenticationUrl;
	@SerializedName("CoordinatorApiUrl")
	public String coordinatorApiUrl;
	@SerializedName("TrackSendUrl")
	public String trackSendUrl;
	@SerializedName("TrackSendBulkUrl")
	public String trackSendBulkUrl;
	@SerializedName("PushApiUrl")
	public String pushApiUrl;
	@SerializedName("MaskingUrl")
	public String maskingUrl;
	@SerializedName("PhotoUploadUrl")
	public String photoUploadUrl;
	@SerializedName("PhotoDownloadUrl")
	public String photoDownloadUrl;
	@SerializedName("UserDocsUrl")
	public String userDocsUrl;
	@SerializedName("MobileFormFrontUrl")
	public String mobileFormFrontUrl;
	@SerializedName("MapUrl")
	public String mapUrl;
	/**
	 * The JSON key "AppLogUploadUrl" differs from the field name. Renaming the Java field keeps
	 * parsing intact, but editing the annotation value breaks it.
	 */
	@SerializedName("AppLogUploadUrl")
	public String logUploadUrl;
	/**
	 * The JSON keys for the file download and upload URLs are also shorter than the field names,
	 * so search by annotation value when tracing the server field.
	 */
	@SerializedName("FileDownloadUrl")
	public String anyFileDownloadUrl;
	@SerializedName("FileUploadUrl")
	public String anyFileUploadUrl;
	@SerializedName("FormAttachUploadUrl")
	public String formAttachUploadUrl;
	@SerializedName("HomeMCC")
	public String homeMCC;
	@SerializedName("HomeMNC")
	public String homeMNC;
}
