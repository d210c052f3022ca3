/*
 * Applies app start rules without device-admin rights. A monitor, chosen by API level, holds the
 * package rules and is told by a screen on/off receiver whether the screen is on. The receiver is
 * registered at login and removed at logout, and logout also empties the rules; deactivate behaves
 * like logout. The login and logout methods are synchronized around the registration flag, so
 * repeated or concurrent calls register the receiver only once and unregister it only once.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.simplescan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;

import ru.dorneza.android.apps.mobileemployees.common.receivers.BroadcastReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.AbstractMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.MdmManager;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;

/**
 * MDM engine without device management rights: an app-lock monitor polls the foreground app and
 * opens the not-allowed screen for a denied package. Needs no setup by the user.
 */
public class SimpleScanMdmEngine extends AbstractMdmEngine {

    private final AbstractAppLockMonitor monitor;
    private final ScreenReceiver screenReceiver;
    /**
     * Lets repeated logins skip a second registration, and lets logout unregister only what was
     * registered.
     */
    private boolean receiverRegistered = false;

    public SimpleScanMdmEngine(MdmManager manager) {
        super(manager);
        // Running tasks of other apps are hidden from Lollipop on, so later systems scan /proc.
        monitor = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? new PreKitKatAppLockMonitor(this)
                : new PostKitKatAppLockMonitor(this);
        screenReceiver = new ScreenReceiver(this);
    }

    /**
     * There is nothing to set up or verify, so this check never throws.
     */
    @Override
    public void checkSetup() throws MdmEngineSetupException {
    }

    @Override
    public synchronized void onUserLoggedIn() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // From API 33 the flagged overload is used, with the receiver marked as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(screenReceiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public synchronized void onUserLoggedOut() {
        // No rules without a user: the monitor stops.
        monitor.setPackagesStartRules(new HashMap<>());
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so even if unregistering throws, the next
            // login registers afresh.
            receiverRegistered = false;
            try {
                getContext().unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                // The error is logged and not rethrown, so logout and deactivate always complete.
                Log.e(e);
            }
        }
    }

    @Override
    public void deactivate() {
        onUserLoggedOut();
    }

    @Override
    public void setPackagesStartRules(HashMap<String, Boolean> m) {
        monitor.setPackagesStartRules(m);
    }

    private static class ScreenReceiver extends BroadcastReceiver<SimpleScanMdmEngine> {

        ScreenReceiver(SimpleScanMdmEngine engine) {
            super(engine);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The engine reference can be null; the broadcast is then ignored.
            SimpleScanMdmEngine engine = getManager();
            if (engine == null || intent == null) {
                return;
            }
            // Only this filter's two actions arrive, so anything other than SCREEN_ON means the
            // screen went off.
            engine.monitor.setScreenOn(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
        }
    }
}
