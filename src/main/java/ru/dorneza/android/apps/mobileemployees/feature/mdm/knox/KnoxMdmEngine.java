/*
 * MDM engine backed by the Knox SDK. checkSetup passes silently when Knox is absent or disabled by
 * the server; otherwise it enables the device-admin component and throws while the admin is
 * inactive or either license flag is unset. Licensing runs as a chain. requestLicense registers
 * KnoxLicenseReceiver and asks for KLM, and the receiver forwards each status broadcast to
 * handleLicenceResult. A KLM success stores its flag and asks for ELM, while an ELM result or a
 * KLM failure ends the request: the receiver is unregistered, a KnoxLicenseEvent is posted and
 * setup is re-checked. Package rules use the prevent-start blacklist, and login toggles mock
 * location.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dorneza.android.apps.mobileemployees.common.receivers.BroadcastReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.AbstractMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.MdmManager;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.utils.MdmUtils;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class KnoxMdmEngine extends AbstractMdmEngine {

    /**
     * The same result is broadcast under newer Knox action names and older edm ones. The filter
     * accepts all four, and each pair leads to the same KLM or ELM handling.
     */
    private static final String ACTION_KNOX_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    private static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.LICENSE_STATUS";
    private static final String ACTION_EDM_KNOX_LICENSE_STATUS = "edm.intent.action.knox_license.status";
    private static final String ACTION_EDM_LICENSE_STATUS = "edm.intent.action.license.status";

    private final ApplicationPolicy applicationPolicy;
    private final RestrictionPolicy restrictionPolicy;
    private final ComponentName deviceAdminComponent;
    private final KnoxLicenseReceiver broadcastReceiver;

    /**
     * Set in requestLicense and cleared in finishLicenseRequest. It is a plain field with no
     * locking.
     */
    private boolean isLicenseActivationInProgress = false;

    /**
     * One shared instance that is never reset. A new request overwrites only the codes it
     * receives, so a KLM failure leaves the ELM code from any earlier attempt in place.
     */
    private final LicenseRequestResult licenseRequestResult = new LicenseRequestResult();

    public KnoxMdmEngine(MdmManager manager) {
        super(manager);

        EnterpriseDeviceManager enterpriseDeviceManager = KnoxUtils.getEnterpriseDeviceManager(manager.getContext());

        applicationPolicy = enterpriseDeviceManager.getApplicationPolicy();
        restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
        deviceAdminComponent = new ComponentName(manager.getContext(), KnoxAdminReceiver.class);
        broadcastReceiver = new KnoxLicenseReceiver(this);
    }

    @Override
    public void checkSetup() throws MdmEngineSetupException {
        // Without Knox, or with Knox turned off by the server, there is nothing to set up, so the
        // method returns without throwing.
        if (!KnoxUtils.hasKnox(getContext())) {
            return;
        }

        if (!Preferences.Server.getKnoxEnabled()) {
            return;
        }

        Log.i("knox api lvl: " + KnoxUtils.getEdmApiLevel());

        // если не стоит флаг принудительной активации компоненты администрирования устройства
        if (getContext().getPackageManager().getComponentEnabledSetting(getDeviceAdminComponent()) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            Log.i("Knox receiver component is not enabled. need to enable it.");
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            getContext().getPackageManager().setComponentEnabledSetting(getDeviceAdminComponent(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        // The admin check follows the component enabling above, so a receiver that was just
        // enabled can then be activated as admin.
        if (!isAdminEnabled()) {
            throw new KnoxMdmEngineSetupException("system admin is not enabled");
        }

        if (!isLicensesActivated()) {
            throw new KnoxMdmEngineSetupException("knox licenses are not accepted");
        }
    }

    @Override
    public void onUserLoggedIn() {
        // Mock locations are switched off at login. A failure is only logged, so login goes on.
        try {
            restrictionPolicy.setMockLocation(false);
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    @Override
    public void onUserLoggedOut() {
    }

    @Override
    public void deactivate() {
        onUserLoggedOut();

        try {
            // Both calls share one try, so if re-allowing mock location throws, the blacklist is
            // not cleared.
            restrictionPolicy.setMockLocation(true);
            applicationPolicy.clearPreventStartBlackList();
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    @Override
    public void setPackagesStartRules(HashMap<String, Boolean> map) {
        // True removes the package from the prevent-start blacklist and false adds it, one call
        // per package. For example, {a: true, b: false} unblocks a and blocks b. A null value
        // fails on unboxing, and that error, like any other, is logged and ends the loop with the
        // remaining entries untouched.
        Log.i("set packages start rules");

        try {
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                List<String> packages = Collections.singletonList(entry.getKey());

                if (entry.getValue()) {
                    applicationPolicy.removePackagesFromPreventStartBlackList(packages);
                } else {
                    applicationPolicy.addPackagesToPreventStartBlackList(packages);
                }
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    public ComponentName getDeviceAdminComponent() {
        return deviceAdminComponent;
    }

    /**
     * Asks the platform DevicePolicyManager whether the KnoxAdminReceiver component is an active
     * admin.
     */
    public boolean isAdminEnabled() {
        DevicePolicyManager devicePolicyManager = MdmUtils.getDevicePolicyManager(getContext());

        return devicePolicyManager.isAdminActive(deviceAdminComponent);
    }

    /**
     * Reads flags saved in Preferences by earlier license responses, not the live license state.
     * Both must be set.
     */
    public boolean isLicensesActivated() {
        return Preferences.isKlmActivated(getContext())
                && Preferences.isElmActivated(getContext());
    }

    public boolean isLicenseActivationInProgress() {
        return isLicenseActivationInProgress;
    }

    public LicenseRequestResult getLicenseRequestResult() {
        return licenseRequestResult;
    }

    public void requestLicense() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_KNOX_LICENSE_STATUS);
        filter.addAction(ACTION_LICENSE_STATUS);
        filter.addAction(ACTION_EDM_KNOX_LICENSE_STATUS);
        filter.addAction(ACTION_EDM_LICENSE_STATUS);

        // the licence status comes from the Knox service, another application
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The overload that takes an export flag exists from API 33 on. Exporting lets the
            // Knox service deliver the broadcast to this receiver.
            getContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(broadcastReceiver, filter);
        }

        // The in-progress flag is set before the request goes out, so it is already true when the
        // first status arrives.
        isLicenseActivationInProgress = true;
        KnoxLicenseUtils.requestKlmLicense(getContext());
    }

    /**
     * Called by KnoxAdminReceiver after admin enable or disable.
     */
    void onAdminStateChanged() {
        onSetupChanged();
    }

    private void setKlmActivated(boolean value) {
        Preferences.setKlmActivated(getContext(), value);
    }

    private void setElmActivated(boolean value) {
        Preferences.setElmActivated(getContext(), value);
    }

    private void finishLicenseRequest() {
        try {
            // Unregistering a receiver that isn't registered throws IllegalArgumentException. The
            // error is logged so that the flag reset, the event and the setup re-check below still
            // happen.
            getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Log.e(e);
        }

        isLicenseActivationInProgress = false;

        // Listeners can read getLicenseRequestResult after this event to show the outcome.
        getEventBus().post(new KnoxLicenseEvent());

        onSetupChanged();
    }

    public static class KnoxLicenseEvent {

        KnoxLicenseEvent() {
        }
    }

    /**
     * Holds the last error code per license. -1 means no code was received, either before any
     * response or when the extra is missing, and 0 means success. hasError counts only positive
     * codes: with KLM 0 and ELM 201 it is true, while with KLM 0 and ELM -1 it is false.
     */
    public static class LicenseRequestResult {

        private int klmErrorCode = -1;
        private int elmErrorCode = -1;

        public int getKlmErrorCode() {
            return klmErrorCode;
        }

        public int getElmErrorCode() {
            return elmErrorCode;
        }

        public boolean hasError() {
            return klmErrorCode > 0 || elmErrorCode > 0;
        }
    }

    /**
     * A switch on a String throws on null, hence the check. Actions outside the four constants are
     * ignored.
     */
    public void handleLicenceResult(Intent intent) {
        String action = intent.getAction();

        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_KNOX_LICENSE_STATUS:
                handleKlmResponse(intent);
                break;

            case ACTION_LICENSE_STATUS:
                handleElmResponse(intent);
                break;

            case ACTION_EDM_KNOX_LICENSE_STATUS:
                handleEdmKlmResponse(intent);
                break;

            case ACTION_EDM_LICENSE_STATUS:
                handleEdmElmResponse(intent);
                break;
        }
    }

    private void handleKlmResponse(Intent intent) {
        // The status and type are read only for the log. The outcome depends on the error code
        // alone, which falls back to -1 when absent.
        String status = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");
        int type = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE", -1);
        int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1);
        Log.d("status:" + status + " resultType:" + type + " error:" + errorCode);

        handleKlmResult(errorCode);
    }

    private void handleElmResponse(Intent intent) {
        String status = intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS");
        int type = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE", -1);
        int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE", -1);
        Log.d("status:" + status + " resultType:" + type + " error:" + errorCode);

        handleElmResult(errorCode);
    }

    private void handleEdmKlmResponse(Intent intent) {
        String status = intent.getStringExtra("edm.intent.extra.knox_license.status");
        int errorCode = intent.getIntExtra("edm.intent.extra.knox_license.errorcode", -1);
        Log.d("status:" + status + " errorCode:" + errorCode);

        handleKlmResult(errorCode);
    }

    private void handleEdmElmResponse(Intent intent) {
        String status = intent.getStringExtra("edm.intent.extra.license.status");
        int errorCode = intent.getIntExtra("edm.intent.extra.license.errorcode", -1);
        Log.d("status:" + status + " errorCode:" + errorCode);

        handleElmResult(errorCode);
    }

    /**
     * Code 0 stores the KLM flag and keeps the request open for ELM. For example, KLM 0 then ELM 0
     * sets both flags and finishes once, while KLM 702 finishes at once without asking for ELM.
     */
    private void handleKlmResult(int errorCode) {
        licenseRequestResult.klmErrorCode = errorCode;

        if (licenseRequestResult.klmErrorCode == 0) {
            setKlmActivated(true);

            // after KLM succeeds, continue with the ELM license
            KnoxLicenseUtils.requestElmLicense(getContext());
        } else {
            finishLicenseRequest();
        }
    }

    /**
     * Every ELM result ends the request, whether or not it succeeded. Only code 0 stores the ELM
     * flag, and a failure leaves any earlier flag unchanged.
     */
    private void handleElmResult(int errorCode) {
        licenseRequestResult.elmErrorCode = errorCode;

        if (licenseRequestResult.elmErrorCode == 0) {
            setElmActivated(true);
        }

        finishLicenseRequest();
    }

    /**
     * Registered only while a license request is open. It drops null intents or actions, and drops
     * broadcasts when getManager returns null.
     */
    private static class KnoxLicenseReceiver extends BroadcastReceiver<KnoxMdmEngine> {

        public KnoxLicenseReceiver(KnoxMdmEngine manager) {
            super(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            KnoxMdmEngine manager = getManager();

            if (manager == null) {
                return;
            }

            manager.handleLicenceResult(intent);
        }
    }
}
