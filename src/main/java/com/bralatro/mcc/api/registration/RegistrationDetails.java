/*
 * Collects a snapshot of app, OS, handset, SIM and subscriber identifiers when built from a
 * Context. It derives hashed device and subscriber IDs from the raw values, then blanks raw or
 * hashed values according to the incognito and PII settings. The registration ID, date, message
 * and popup flag stay empty until the setters are called after a server reply.
 * equalsRegistrationDetails tells whether a stored snapshot still matches a fresh one, and
 * toXmlString or toPiiXmlString render a snapshot as a <register> request body.
 */
package com.bralatro.mcc.api.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.BralatroMobileCountryNetworkCode;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.Serializable;

@Keep
public class RegistrationDetails implements Serializable
{
	/**
	 * Kept fixed so instances written to storage by an earlier build can still be deserialized;
	 * changing it makes saved objects unreadable.
	 */
	private static final long serialVersionUID = -226972924397573379L;

	// values set on initial registration check
	private String	mOperatorId					= "";
	private String	mImei						= null;
	private String	mImeiSv						= null;
	private String	mImsi						= null;
	private String	mMsisdn						= null;
	/**
	 * Stays 0 when the SIM read fails, and the XML writers still emit 0 because they only skip
	 * negative values.
	 */
	private int		mSimMcc						= 0;
	private int		mSimMnc						= 0;
	private String	mSimSerial					= null;
	private String  mPlatform					= "android";
	private String	mAppVersion					= null;
	private String	mHostingAppVersion			= null;
	private String	mDeviceManufacturer			= null;
	private String	mDeviceModel				= null;
	private String	mPlatformVersion			= "";
	private String	mBuildNumber				= "";
	private String	mDeviceId					= null;
	private String	mSubscriberId				= null;
	private String  mInstallationId             = null;
	
	// values set on successful registration
	private long	mRegistrationDate			= 0;
	private String	mRegistrationId				= null;
	private String  mRegistrationMessage        = null;
	/**
	 * Starts true, so only a snapshot that has just completed registration and had this set to
	 * false reports the popup as pending.
	 */
	private boolean mRegistrationPopupDisplayed = true;	

	@SuppressLint("MissingPermission")
	public RegistrationDetails(Context context)
	{
		// String concatenation turns whatever the operator getter returns into its text form.
		mOperatorId = "" + MccServiceSettings.getAppOperator();
		
		mAppVersion = MccServiceSettings.getAptusVersion(context);
		// Capped at 24 characters, so a 30-character version keeps only its first 24.
		if (mAppVersion.length()>24)
		{
			mAppVersion = mAppVersion.substring(0,24);
		}
		
		// If the package lookup throws, the error is logged, mHostingAppVersion stays null and
		// construction continues.
		try
		{
			mHostingAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (mHostingAppVersion.length()>24)
			{
				mHostingAppVersion = mHostingAppVersion.substring(0,24);
			}
		}
		catch (Exception ex)
		{
			BralatroTools.logException(getClass().getSimpleName(), ex);
		}
		
		mPlatform = "android";
		mPlatformVersion = Build.VERSION.RELEASE;
		mBuildNumber = Build.DISPLAY;
		mDeviceManufacturer = Build.MANUFACTURER;
		mDeviceModel = Build.MODEL;
		mRegistrationPopupDisplayed = true;
		mInstallationId = MccServiceSettings.getUniqueInstallationId(context);

		// All telephony reads share one try block, so an exception in one read skips every later
		// read in the block, and those fields keep their defaults (null or 0).
		try
		{
			mImei = BralatroTools.getImei(context);
			mImeiSv = BralatroTools.getImeiSv(context);
			mMsisdn = MccServiceSettings.getMsisdn(context);
			mImsi = MccServiceSettings.getImsi(context);
			BralatroMobileCountryNetworkCode mccMnc = BralatroTools.getSimMccMncInt(context);
			mSimMcc = mccMnc.getMcc();
			mSimMnc = mccMnc.getMnc();
			mSimSerial = BralatroTools.getSimSerialNumber(context);
		}
		catch (Exception e)
		{

		}

		// The device ID is the MD5 of the IMEI and is set only when the IMEI is non-empty and not
		// "0".
		if (mImei!=null && mImei.length()>0 && !mImei.equals("0")) mDeviceId = BralatroTools.md5Hash(mImei);
		// MSISDN is preferred and IMSI is used only when the MSISDN is null, empty or "0";
		// big-data mode hashes with SHA-256, otherwise MD5.
		if (MccServiceSettings.isBigData())
		{
			if (mMsisdn!=null && mMsisdn.length()>0 && !mMsisdn.equals("0")) mSubscriberId = BralatroTools.sha256Hash(mMsisdn, true);
			else if (mImsi!=null && mImsi.length()>0 && !mImsi.equals("0")) mSubscriberId = BralatroTools.sha256Hash(mImsi, true);
		}
		else
		{
			if (mMsisdn!=null && mMsisdn.length()>0 && !mMsisdn.equals("0")) mSubscriberId = BralatroTools.md5Hash(mMsisdn);
			else if (mImsi!=null && mImsi.length()>0 && !mImsi.equals("0")) mSubscriberId = BralatroTools.md5Hash(mImsi);
		}

		// The hashes are computed before this blanking. Incognito, checked first, drops the raw
		// values but keeps both hashes, and a PII setting other than the two named below keeps
		// everything.
		if (MccServiceSettings.getIncognitoModeEnabled())
		{
			mImei = null;
			mImeiSv = null;
			mMsisdn = null;
			mImsi = null;
			mSimSerial = null;
		}
		else if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("msisdn_only"))
		{
			// Only the raw MSISDN survives; both hashes are cleared too.
			mImei = null;
			mImeiSv = null;
			mSubscriberId = null;
			mDeviceId = null;
			mImsi = null;
			mSimSerial = null;
		}
		else if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("excluded"))
		{
			// Every raw and hashed identifier is cleared, leaving only app, OS, handset and
			// MCC/MNC data.
			mImei = null;
			mImeiSv = null;
			mMsisdn = null;
			mSubscriberId = null;
			mDeviceId = null;
			mImsi = null;
			mSimSerial = null;
		}
	}

	/**
	 * Copies every field except the platform, which keeps its "android" default.
	 */
	public RegistrationDetails(RegistrationDetails reg)
	{
		mOperatorId = reg.mOperatorId;
		mImei = reg.mImei;
		mImeiSv = reg.mImeiSv;
		mImsi = reg.mImsi;
		mMsisdn = reg.mMsisdn;
		mSimMcc = reg.mSimMcc;
		mSimMnc = reg.mSimMnc;
		mSimSerial = reg.mSimSerial;
		mAppVersion = reg.mAppVersion;
		mHostingAppVersion = reg.mHostingAppVersion;
		mDeviceManufacturer = reg.mDeviceManufacturer;
		mDeviceModel = reg.mDeviceModel;
		mPlatformVersion = reg.mPlatformVersion;
		mBuildNumber = reg.mBuildNumber;
		mDeviceId = reg.mDeviceId;
		mSubscriberId = reg.mSubscriberId;
		mInstallationId = reg.mInstallationId;
		mRegistrationDate = reg.mRegistrationDate;
		mRegistrationId = reg.mRegistrationId;
		mRegistrationMessage = reg.mRegistrationMessage;
		mRegistrationPopupDisplayed = reg.mRegistrationPopupDisplayed;
	}

	/**
	 * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
	 * first value's equals() decides.
	 */
	private final boolean valuesEqual(Object a, Object b)
	{
		boolean eq = false;
		if (a == null && b == null)
		{
			eq = true;
		}
		else if (a == null && b != null)
		{
			eq = false;
		}
		else if (a != null && b == null)
		{
			eq = false;
		}
		else
		{
			eq = a.equals(b);
		}
		return eq;
	}
	
	/**
	 * The ampersand must be replaced first. Otherwise the entities added by the later replacements
	 * would be escaped again, for example "<" would become "&amp;lt;".
	 */
	private String makeXmlSafe(String in)
	{
		if (in==null) return null;
		
		in = in.replace("&", "&amp;");
		in = in.replace("<", "&lt;");
		in = in.replace(">", "&gt;");
		in = in.replace("\"", "&quot;");
		in = in.replace("'", "&apos;");
		return in;
	}

	/**
	 * Compares the identifiers, hosting app version, OS version and build, MCC/MNC and operator.
	 * It skips the app version, manufacturer, model, IMEI SV and registration fields, so a change
	 * in those alone counts as unchanged. Uses &= so every comparison runs. obj2 must be non-null.
	 */
	public boolean equalsRegistrationDetails(RegistrationDetails obj2)
	{
		boolean equals = true;
		
		// Check ordinary properties
		equals &= valuesEqual(this.mImei, obj2.getImei());
		equals &= valuesEqual(this.mImsi, obj2.getImsi());
		equals &= valuesEqual(this.mMsisdn, obj2.getMsisdn());
		equals &= valuesEqual(this.mSimSerial, obj2.getSimSerial());
		equals &= valuesEqual(this.mHostingAppVersion, obj2.getHostingAppVersion());
		equals &= valuesEqual(this.mDeviceId, obj2.getDeviceId());
		equals &= valuesEqual(this.mSubscriberId, obj2.getSubscriberId());
		equals &= valuesEqual(this.mInstallationId, obj2.getInstallationId());
		equals &= valuesEqual(this.mPlatformVersion, obj2.getPlatformVersion());
		equals &= valuesEqual(this.mBuildNumber, obj2.getBuildNumber());
		equals &= this.mSimMcc == obj2.getSimMcc();
		equals &= this.mSimMnc == obj2.getSimMnc();
		equals &= valuesEqual(this.mOperatorId, obj2.getOperatorId());
				
		return equals;
	}
	
	public String getAppVersion()
	{
		return mAppVersion;
	}

	public String getBuildNumber()
	{
		return mBuildNumber;
	}

	public String getDeviceId()
	{
		return mDeviceId;
	}

	public String getDeviceManufacturer()
	{
		return mDeviceManufacturer;
	}

	public String getDeviceModel()
	{
		return mDeviceModel;
	}

	public String getHostingAppVersion()
	{
		return mHostingAppVersion;
	}


	public String getImei()
	{
		return mImei;
	}

	public String getImeiSv()
	{
		return mImeiSv;
	}

	public String getImsi()
	{
		return mImsi;
	}
	
	public String getInstallationId()
	{
		return mInstallationId;
	}

	public String getMsisdn()
	{
		return mMsisdn;
	}

	public String getOperatorId()
	{
		return mOperatorId;
	}

	public String getPlatform()
	{
		return mPlatform;
	}
	
	public String getPlatformVersion()
	{
		return mPlatformVersion;
	}

	public long getRegistrationDate()
	{
		return mRegistrationDate;
	}

	public String getRegistrationId()
	{
		return mRegistrationId;
	}
	
	public String getRegistrationMessage()
	{
		return mRegistrationMessage;
	}

	public int getSimMcc()
	{
		return mSimMcc;
	}

	public int getSimMnc()
	{
		return mSimMnc;
	}

	public String getSimSerial()
	{
		return mSimSerial;
	}

	public String getSubscriberId()
	{
		return mSubscriberId;
	}	

	public boolean hasRegistrationPopupBeenDisplayed()
	{
		return mRegistrationPopupDisplayed;
	}

	/**
	 * In big-data mode this is always true; otherwise the ID must be non-null, non-empty and not
	 * "0".
	 */
	public boolean isRegistered()
	{
		if (MccServiceSettings.isBigData())
		{
			return true;
		}
		else
		{
			return (mRegistrationId!=null && mRegistrationId.length()>0 && !mRegistrationId.equals("0"));
		}
	}
	
	public void setRegistrationDate(long registrationDate)
	{
		mRegistrationDate = registrationDate;
	}
	
	public void setRegistrationId(String registrationId)
	{
		mRegistrationId = registrationId;
	}
	
	public void setRegistrationMessage(String registrationMessage)
	{
		mRegistrationMessage = registrationMessage;
	}
	
	public void setRegistrationPopupDisplayed(boolean displayed)
	{
		mRegistrationPopupDisplayed = displayed;
	}
	
	/**
	 * Writes no raw IMEI, IMSI, MSISDN, SIM serial or hashed IDs. The installation ID goes into
	 * both the <msisdn> and <installation_id> elements, and there is no hosting app version. If
	 * anything throws, the error is logged and the partly built string is returned.
	 */
	public String toPiiXmlString()
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			buf.append("<register>");
			buf.append("<app_type>"+MccServiceSettings.getAppType()+"</app_type>");
			buf.append("<operator_id>" + this.mOperatorId + "</operator_id>");
			if (mInstallationId!=null) buf.append("<msisdn>" + mInstallationId + "</msisdn>");
			buf.append("<platform>"+ mPlatform + "</platform>");
			buf.append("<os_version>" + makeXmlSafe(mPlatformVersion) + "</os_version>");
			buf.append("<build_number>" + makeXmlSafe(mBuildNumber) + "</build_number>");
			String appVersionString = mAppVersion;
			if (appVersionString.length()>24)
			{
				appVersionString = appVersionString.substring(0,24);
			}
			buf.append("<app_version>" + makeXmlSafe(appVersionString) + "</app_version>");
			buf.append("<handset_model>" + makeXmlSafe(mDeviceModel) + "</handset_model>");
			buf.append("<handset_manufacturer>" + makeXmlSafe(mDeviceManufacturer) + "</handset_manufacturer>");
			// A value of 0 is still written; only negative values are left out.
			if (mSimMcc>=0) buf.append("<sim_mcc>" + mSimMcc + "</sim_mcc>");
			if (mSimMnc>=0) buf.append("<sim_mnc>" + mSimMnc + "</sim_mnc>");
			if (mInstallationId!=null) buf.append("<installation_id>" + mInstallationId + "</installation_id>");
			buf.append("</register>");
		}
		catch (Exception ex)
		{
			BralatroTools.logException(getClass().getName(), ex);
		}
		return buf.toString();
	}

	/**
	 * Includes raw identifiers and the registration fields in a multi-line form used for logging.
	 */
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("-- RegistrationDetails ------------------------");
		buf.append("\nOperator ID: " + this.mOperatorId);
		buf.append("\nApp Type: "+ MccServiceSettings.getAppType());
		buf.append("\nIMSI: " + this.mImsi);
		buf.append("\nIMEI: " + this.mImei);
		buf.append("\nMSISDN: " + this.mMsisdn);
		buf.append("\nPlatform: " + this.mPlatform);
		buf.append("\nOS Version: " + this.mPlatformVersion);
		buf.append("\nOS Build Number: " + this.mBuildNumber);
		buf.append("\nApp Version: " + this.mAppVersion);
		buf.append("\nHandset Model: " + this.mDeviceModel);
		buf.append("\nHandset Manufacturer: " + this.mDeviceManufacturer);
		buf.append("\nSIM MCC/MNC: " + this.mSimMcc + "/" + this.mSimMnc);
		buf.append("\nSIM Serial: " + this.mSimSerial);
		buf.append("\n-- IDs -----------------------------------------");
		buf.append("\nSubscriber ID: " + this.mSubscriberId);
		buf.append("\nDevice ID: " + this.mDeviceId);
		buf.append("\nInstallation ID: " + this.mInstallationId);
		buf.append("\nRegistration ID: " + this.mRegistrationId);
		buf.append("\nRegistration Message: " + this.mRegistrationMessage);
		return buf.toString();
	}

	/**
	 * Raw IMEI, IMSI, MSISDN and SIM serial are written only when non-empty and not "0", and the
	 * hashed and installation IDs only when non-null. Free-text values pass through makeXmlSafe,
	 * but a null is still concatenated as the text null. For example, a failed package lookup
	 * gives <hosting_app_version>null</hosting_app_version>.
	 */
	public String toXmlString()
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			buf.append("<register>");
			buf.append("<app_type>"+MccServiceSettings.getAppType()+"</app_type>");
			buf.append("<operator_id>" + this.mOperatorId + "</operator_id>");
			if (mImei!=null && mImei.length()>0 && !mImei.equals("0")) buf.append("<imei>" + this.mImei + "</imei>");
			if (mImsi!=null && mImsi.length()>0 && !mImsi.equals("0")) buf.append("<imsi>" + this.mImsi + "</imsi>");
			if (mMsisdn!=null && mMsisdn.length()>0 && !mMsisdn.equals("0")) buf.append("<msisdn>" + makeXmlSafe(this.mMsisdn) + "</msisdn>");
			buf.append("<platform>"+ mPlatform + "</platform>");
			buf.append("<os_version>" + makeXmlSafe(mPlatformVersion) + "</os_version>");
			buf.append("<build_number>" + makeXmlSafe(mBuildNumber) + "</build_number>");
			String appVersionString = mAppVersion;
			if (appVersionString.length()>24)
			{
				appVersionString = appVersionString.substring(0,24);
			}
			buf.append("<app_version>" + makeXmlSafe(appVersionString) + "</app_version>");
			buf.append("<hosting_app_version>" + makeXmlSafe(mHostingAppVersion) + "</hosting_app_version>");
			buf.append("<handset_model>" + makeXmlSafe(mDeviceModel) + "</handset_model>");
			buf.append("<handset_manufacturer>" + makeXmlSafe(mDeviceManufacturer) + "</handset_manufacturer>");
			if (mSimMcc>=0) buf.append("<sim_mcc>" + this.mSimMcc + "</sim_mcc>");
			if (mSimMnc>=0) buf.append("<sim_mnc>" + this.mSimMnc + "</sim_mnc>");
			if (mSimSerial!=null && mSimSerial.length()>0 && !mSimSerial.equals("0")) buf.append("<sim_serial>" + makeXmlSafe(this.mSimSerial) + "</sim_serial>");
			if (mSubscriberId!=null) buf.append("<subscriber_id>" + mSubscriberId + "</subscriber_id>");
			if (mDeviceId!=null) buf.append("<device_id>" + mDeviceId + "</device_id>");
			if (mInstallationId!=null) buf.append("<installation_id>" + mInstallationId + "</installation_id>");
			buf.append("</register>");
		}
		catch (Exception ex)
		{
			BralatroTools.logException(getClass().getName(), ex);
		}
		return buf.toString();
	}
}
