/*
 * Starts the two Knox license activations, KLM and ELM. Each call returns at once, and the outcome
 * arrives later as a broadcast that KnoxMdmEngine handles; it requests ELM only after KLM
 * succeeds.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import android.content.Context;

import com.samsung.android.knox.license.EnterpriseLicenseManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

class KnoxLicenseUtils {

    public static void requestKlmLicense(Context context) {
        KnoxEnterpriseLicenseManager.getInstance(context).activateLicense("");
    }

    public static void requestElmLicense(Context context) {
        EnterpriseLicenseManager.getInstance(context).activateLicense("");
    }
}
