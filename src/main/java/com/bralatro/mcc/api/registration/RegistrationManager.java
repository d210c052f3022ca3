/*
 * Keeps the process-wide registration state, loaded from private storage on first access.
 * performRegistrationCheck builds a fresh snapshot and sends a GET if the stored snapshot is
 * registered and unchanged. Otherwise it POSTs the XML body, first POSTing raw identifiers as JSON
 * to a separate URL in secured mode. It then parses the reply, stamps the new snapshot with the
 * returned ID, current time and message, adopts it and saves it. Each attempt is written to a
 * request log, whether it succeeds or fails.
 */
package com.bralatro.mcc.api.registration;

import android.content.Context;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.HttpTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONObject;

import time.TimeProvider;

public class RegistrationManager
{
    private static RegistrationManager	instance            = null;

	/**
	 * Starts as the fresh snapshot from the constructor and is replaced only by non-null values,
	 * so it never becomes null.
	 */
	private RegistrationDetails			registrationDetails	= null;

	private Hashtable<String, RegistrationDetails> registrations   = null;

	protected RegistrationManager(Context context)
	{
		registrationDetails = new RegistrationDetails(context);
	}

	/**
	 * Write failures are logged and not thrown, so the in-memory state stays updated even if
	 * storage fails.
	 */
	private void save(Context context)
	{
		try
		{
			FileTools.saveObjectToPrivateFile(context, "registration", registrationDetails, false);

			FileTools.saveObjectToPrivateFile(context, "registrations", registrations, false);
		}
		catch (Exception ex)
		{
			BralatroTools.logException(getClass().getName(), ex);
		}
	}

	/**
	 * Synchronized so that only one instance is created. The first call reads the device data and
	 * then loads the saved state over it; later calls ignore the context.
	 */
	@Keep
	public static synchronized RegistrationManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new RegistrationManager(context);
			instance.load(context);
		}
		return instance;
	}

	@Keep
	public RegistrationDetails getRegistrationDetails()
	{
		return registrationDetails;
	}

	/**
	 * Each file replaces the in-memory value only if it exists and yields a non-null object. Both
	 * reads share one try, so an exception on the first file also skips the second.
	 */
	public void load(Context context)
	{
		try
		{
			if (FileTools.privateFileExists(context, "registration"))
			{				
				RegistrationDetails regDetails = null;

				regDetails = (RegistrationDetails)FileTools.loadObjectFromPrivateFile(context, "registration");
				if (regDetails != null)
				{
					registrationDetails = regDetails;
					BralatroTools.logInfo(getClass().getName(), "Loaded Registration Details: " + registrationDetails.toString());
				}
			}

			if (FileTools.privateFileExists(context, "registrations"))
			{
				Hashtable<String,RegistrationDetails> saved = null;

				saved = (Hashtable<String,RegistrationDetails>)FileTools.loadObjectFromPrivateFile(context, "registrations");
				if (saved != null) registrations = saved;
			}
		}
		catch (Exception ex)
		{
            BralatroTools.logException(getClass().getName(), ex);
		}
	}

	/**
	 * An IOException is logged and rethrown as is. Any other exception, including those thrown
	 * inside this block, is logged and replaced by a RegistrationException. On failure the
	 * previously adopted details stay in place.
	 */
	public RegistrationDetails performRegistrationCheck(Context context) throws RegistrationException, IOException
	{
		RegistrationDetails regDetails = null;

		String respDataStr = "";
		String reqDataStr = "";
		String reqType = "";
		String url = "";
		try
		{
			// build current registration details
			regDetails = new RegistrationDetails(context);

			byte[] responseData = null;

			// if we are registered and the registration details have not changed then just do a GET.
			if (registrationDetails.isRegistered() && registrationDetails.equalsRegistrationDetails(regDetails))
			{
				url = MccServiceSettings.getRegistrationUrl(registrationDetails.getRegistrationId(), context);
				reqType = "GET";
				BralatroTools.log(getClass().getName(), "Performing a registration check.");
				respDataStr = HttpTools.getData(context, url);
			}
			else
			{
				url = MccServiceSettings.getRegistrationUrl(null, context);
				if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured"))
				{
					// In secured mode the raw identifiers go first as JSON to the PII URL. url
					// is then set back to the registration address for the XML POST below.
					url = MccServiceSettings.getPiiRegistrationUrl();
					if (url == null)
					{
						throw new RegistrationException("PII secure mode is enabled but the piiUrl is not configured, aborting registration.");
					}

					JSONObject pii = new JSONObject();
					pii.put("installationid", regDetails.getInstallationId());
					pii.put("msisdn", regDetails.getMsisdn());
					pii.put("imei", regDetails.getImei());
					pii.put("imsi", regDetails.getImsi());
					pii.put("simserialnumber", regDetails.getSimSerial());
					pii.put("apptype", MccServiceSettings.getAppType());

					BralatroTools.log(getClass().getName(), "Submitting PII DATA: " + pii.toString() + " to " + url);
					String piiResp = HttpTools.postData(context, url, pii.toString().getBytes(), "application/json; charset=utf-8", false);
					// The PII call counts as successful only when the reply body is empty; any
					// returned text aborts the registration.
					if (piiResp.isEmpty())
					{
						BralatroTools.log(getClass().getName(), "Successfully completed  PII registration");
					}
					else
					{
						BralatroTools.log(getClass().getName(), "error performing PII registration: " + piiResp);
						throw new RegistrationException("Network error performing registration");
					}

					url = MccServiceSettings.getRegistrationUrl(null, context);
					respDataStr = regDetails.toPiiXmlString();
				}
				else
				{
					respDataStr = regDetails.toXmlString();
				}

				responseData = respDataStr.getBytes();
				reqType = "POST";
				BralatroTools.log(getClass().getName(), respDataStr);
				BralatroTools.log(getClass().getName(), "Registration details have changed or the first registration attempt.");
				// respDataStr briefly holds the request body; it is copied here for the request
				// log before being overwritten with the reply.
				reqDataStr = respDataStr;
				respDataStr = HttpTools.postData(context, url, responseData, "multipart/form-data", false);
			}

			BralatroTools.log(getClass().getName(), "Registration data: " + respDataStr);

			RegistrationXmlParser parser = new RegistrationXmlParser();
			RegistrationResult result = parser.parse(respDataStr);

			// A reply the parser cannot turn into a result fails the check, and the old details
			// are kept.
			if (result == null)
			{
				throw new RegistrationException("Error in received registration data");
			}

			regDetails.setRegistrationId(result.getRegistrationId());
			regDetails.setRegistrationDate(TimeProvider.getCurrentTime());
			regDetails.setRegistrationMessage(result.getRegistrationMessage());
			// A fresh registration is marked as not yet shown.
			regDetails.setRegistrationPopupDisplayed(false);

			// set the registration details to the registered one
			registrationDetails = regDetails;
			BralatroTools.log(getClass().getName(), registrationDetails.toString());

			// save the registrations to file
			save(context);
		}
		catch (IOException e)
		{
			BralatroTools.logException(getClass().getName(), e);
			// Log the response
			String resp = e.toString();
			MccServiceSettings.logRequest(context, "registration_" + reqType + "_request.txt", url, reqDataStr, resp);
			throw e;
		}
		catch (Exception e)
		{
			BralatroTools.logException(getClass().getName(), e);
			// Log the response
			String resp = e.toString();
			MccServiceSettings.logRequest(context, "registration_" + reqType + "_request.txt", url, reqDataStr, resp);
			throw new RegistrationException("Network error performing registration");
		}

		// Only a successful run reaches here and logs the reply; the failure paths log the
		// exception text instead.
		MccServiceSettings.logRequest(context, "registration_" + reqType + "_request.txt", url, reqDataStr, respDataStr);

		return registrationDetails;
	}
}
