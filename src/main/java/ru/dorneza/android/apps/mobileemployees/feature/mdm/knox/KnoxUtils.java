/*
 * Static helpers for the Knox SDK. hasKnox probes for the SDK by asking for the
 * EnterpriseDeviceManager and turns any throwable into false. getEngine narrows the manager's
 * current engine to KnoxMdmEngine or throws. getLicenseErrorDescription maps the license error
 * codes received by KnoxMdmEngine to localized messages.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import android.content.Context;

import com.samsung.android.knox.EnterpriseDeviceManager;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.MdmManager;

public class KnoxUtils {

    private KnoxUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new AssertionError();
    }

    /**
     * Missing-class and missing-method errors return false silently. Any other throwable is logged
     * and also gives false, so callers never see an exception from this probe.
     */
    public static boolean hasKnox(Context context) {
        try {
            getEnterpriseDeviceManager(context);
            return true;
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            // Knox SDK is not available on this device
        } catch (Throwable e) {
            Log.e(e);
        }

        return false;
    }

    public static EnterpriseDeviceManager getEnterpriseDeviceManager(Context context) {
        return EnterpriseDeviceManager.getInstance(context);
    }

    public static int getEdmApiLevel() {
        return EnterpriseDeviceManager.getAPILevel();
    }

    /**
     * Throws IllegalStateException, including when there is no current engine, since instanceof is
     * false for null.
     */
    public static KnoxMdmEngine getEngine(MdmManager mdmManager) throws IllegalStateException {
        if (!(mdmManager.getMdmEngine() instanceof KnoxMdmEngine)) {
            throw new IllegalStateException("Engine is not a KnoxMdmEngine");
        }

        return (KnoxMdmEngine) mdmManager.getMdmEngine();
    }

    /**
     * A null context gives an empty string. A code with no case, such as 0 or -1, gives null. For
     * example, 501 gives the text of err_elm_network_disconnected.
     */
    public static String getLicenseErrorDescription(Context context, int errorCode) {
        if (context == null) {
            return "";
        }

        // 0 serves as the "no match" marker because Android resource ids are never 0.
        int stringId = 0;

        switch (errorCode) {
            case 101:
                stringId = R.string.err_elm_null_params;
                break;

            case 102:
                stringId = R.string.err_elm_unknown;
                break;

            case 501:
                stringId = R.string.err_elm_network_disconnected;
                break;

            case 502:
                stringId = R.string.err_elm_network_general;
                break;

            case 203: // licence has been terminated
                stringId = R.string.err_elm_licence_terminated;
                break;

            case 601: // user declined the license agreement
                stringId = R.string.err_elm_user_disagrees_license_agreement;
                break;

            case 401: // Internal Server Error
                stringId = R.string.err_elm_internal_server;
                break;

            case 301: // System Error
                stringId = R.string.err_elm_internal;
                break;

            case 201: // Invalid License
                stringId = R.string.err_elm_licence_invalid_license;
                break;

            case 206: // Signature mismatch
                stringId = R.string.err_elm_sig_mismatch;
                break;

            case 205: // Date is not current date
                stringId = R.string.err_elm_not_current_date;
                break;

            case 207: // version code mismatch
                stringId = R.string.err_elm_ver_code_mismatch;
                break;

            case 204: // Invalid Package Name
                stringId = R.string.err_elm_invalid_package_name;
                break;

            case 703: // license activation not found
                stringId = R.string.err_elm_license_activation_not_found;
                break;

            case 702: // License count exhausted
                stringId = R.string.err_elm_license_quantity_exhausted;
                break;

            case 701: // License is expired
                stringId = R.string.err_elm_license_expired;
                break;

            case 700: // License is de-activated
                stringId = R.string.err_elm_license_deactivated;
                break;
        }

        // Looks the text up only when a case matched, so an unknown code never reaches getString.
        return stringId == 0 ? null : context.getString(stringId);
    }
}
