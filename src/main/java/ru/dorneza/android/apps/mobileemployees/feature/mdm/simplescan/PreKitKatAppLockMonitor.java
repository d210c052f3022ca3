/*
 * Reports the foreground app as the package of the top activity in the first task returned by
 * ActivityManager.getRunningTasks(1).
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.simplescan;

import android.app.ActivityManager;

import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;

//-----------------------------------------------------------------------------------------

class PreKitKatAppLockMonitor extends AbstractAppLockMonitor
{
	private final ActivityManager activityManager;

	//-------------------------------------------------------------------------------------------

	PreKitKatAppLockMonitor(SimpleScanMdmEngine engine)
	{
		super(engine);
		activityManager = SystemServices.getActivityManager(getContext());
	}

	//-------------------------------------------------------------------------------------------

	@Override
	protected String getForegroundApp()
	{
		// An empty task list makes get(0) throw. monitorForegroundActivity catches this, and that
		// pass is skipped.
		return activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
	}

	//-------------------------------------------------------------------------------------------
}
