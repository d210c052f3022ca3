/*
 * Receives the device-admin enable and disable callbacks for this app and shows a matching toast.
 * When the current MDM engine is the Knox engine, it also tells that engine the admin state
 * changed, so the engine re-runs its setup handling.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.AbstractMdmEngine;

public class KnoxAdminReceiver extends DeviceAdminReceiver {
    @Override
    public void onEnabled(Context context, Intent intent) {
        Log.i("admin enabled");
        ToastsUtils.showToast(context, R.string.action_activate_admin_success);

        setAdminEnabled(true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Log.i("admin disabled");
        ToastsUtils.showToast(context, R.string.action_deactivate_admin_success);

        setAdminEnabled(false);
    }

    private void setAdminEnabled(boolean enabled) {
        AbstractMdmEngine engine = MyApp.getManagers().getMdmManager().getMdmEngine();

        // Other engine types get no notice of admin changes from here.
        if (engine instanceof KnoxMdmEngine) {
            ((KnoxMdmEngine) engine).onAdminStateChanged();
        }
    }
}
