/*
 * Runs a background thread that, about once a second, asks a subclass for the foreground package.
 * When the start rules mark that package as not allowed, it asks the MDM manager to show its
 * not-allowed activity. setPackagesStartRules replaces the rules and starts the thread when any
 * rule exists, or stops it when none do. setScreenOn feeds in the screen state: while the screen
 * is off, the thread releases its partial wake lock and waits on screenOnSync until a screen-on
 * call notifies it. The instance monitor guards the thread reference and flags; the rules map uses
 * its own lock.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.simplescan;

import android.os.Build;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.common.ApplicationComponent;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;

//-----------------------------------------------------------------------------------------

abstract class AbstractAppLockMonitor extends ApplicationComponent
{
	private final SimpleScanMdmEngine engine;
	//-------------------------------------------------------------------------------------------

	private String currentAppPackage;
	private volatile boolean screenOn;
	/**
	 * Monitor the detection thread waits on while the screen is off.
	 */
	private final Object screenOnSync;

	private Thread detectionThread;
	/**
	 * Starts as true; start resets it to false before launching the thread.
	 */
	private volatile boolean detectionStopFlag;

	/**
	 * Maps a package to its allowed flag; packages with no entry count as allowed.
	 */
	private final HashMap<String, Boolean> applicationStartRules;

	private final List<String> skipAppsList;

	private final PowerManager powerManager;
	private final PowerManager.WakeLock wakeLock;

	/**
	 * Packages that are always allowed. Subclasses also consult them through checkToSkipApp.
	 */
	private final String[] SKIP_PACKAGES = new String[]
			{
					"android",
					"com.android.providers.telephony",
					"com.android.server.telecom",
					"com.android.systemui",
					"com.android.phone",
					"com.google.android.gms",
					"com.google.android.gms.persistent",
					"com.google.android.googlequicksearchbox",
					"com.google.android.apps.wallpaper",
					"com.samsung.android.sm",
					"ru.tele2.app.tracker"
			};
	//-------------------------------------------------------------------------------------------

	private static final int DETECTION_LOOP_SLEEP = 1000;

	//-------------------------------------------------------------------------------------------

	public AbstractAppLockMonitor(SimpleScanMdmEngine engine)
	{
		super(engine.getContext());
		this.engine = engine;
		detectionThread = null;

		screenOnSync = new Object();
		detectionStopFlag = true;

		applicationStartRules = new HashMap<>(10);
		skipAppsList = Arrays.asList(SKIP_PACKAGES);
		powerManager = SystemServices.getPowerManager(getContext());
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
	}

	//-------------------------------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------------------------------

	public void stop()
	{
		synchronized (this)
		{
			// A null thread means the monitor is not running, so repeated stop calls do nothing.
			if (detectionThread != null)
			{
				setDetectionStopFlag(true); // signal for detection thread to stop
				// The interrupt wakes the thread from sleep or from the screen-off wait. The loop
				// then reads the stop flag and exits.
				detectionThread.interrupt(); // interrupt thread sleeping
				detectionThread = null; // forget reference to thread
			}
		}
	}

	//-------------------------------------------------------------------------------------------

	public void setScreenOn(boolean screenOn)
	{
		boolean needNotify = false;
		synchronized (this)
		{
			this.screenOn = screenOn;
			// The thread is woken only when the screen turns on while it exists. Turning the
			// screen off just sets the field, and the thread sees it before its next check.
			needNotify = this.screenOn && detectionThread != null;
		}
		if (needNotify)
		{
			synchronized (screenOnSync)
			{
				screenOnSync.notify();
			}
		}
	}

	//-------------------------------------------------------------------------------------------

	public void setPackagesStartRules(HashMap<String, Boolean> packagesStartRules)
	{
		int disabledAppsCount;
		synchronized (applicationStartRules)
		{
			applicationStartRules.clear();
			applicationStartRules.putAll(packagesStartRules);
			// Every entry counts, including allowed ones, so a rules map holding only true values
			// still starts the thread.
			disabledAppsCount = applicationStartRules.size();
			// Drops the cached package so the app in front is checked against the new rules.
			currentAppPackage = null;
		}
		Log.i("disabled apps:" + disabledAppsCount);

		if (disabledAppsCount != 0)
		{
			start();

			FabricUtils.logCustom("AppLock Enabled");
		}
		else
		{
			stop();
		}
	}

	//-------------------------------------------------------------------------------------------

	protected boolean checkToSkipApp(String packagename)
	{
		return skipAppsList.contains(packagename);
	}

	//-------------------------------------------------------------------------------------------
	// Private methods
	//-------------------------------------------------------------------------------------------

	private void start()
	{
		synchronized (this)
		{
			if (detectionThread != null)
			{
				return;
			}
			setDetectionStopFlag(false); // reset running flag
			// isInteractive exists from API 20 on; older releases use the deprecated isScreenOn.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
			{
				setScreenOn(powerManager.isInteractive());
			}
			else
			{
				//noinspection deprecation
				setScreenOn(powerManager.isScreenOn());
			}

			// The thread keeps the partial wake lock while it runs. It releases the lock only
			// while waiting for the screen and on exit.
			wakeLock();

			detectionThread = new Thread(() -> threadRoutine());
			detectionThread.start();
		}
	}

	//-------------------------------------------------------------------------------------------

	private void threadRoutine()
	{
		Log.started();
		while (!getDetectionStopFlag())
		{
			try
			{
				// A check runs both before and after the screen test. The app in front right after
				// the screen turns on is therefore checked without waiting out the sleep.
				monitorForegroundActivity();
			}
			catch (Exception unused)
			{}
			try
			{
				if (!isScreenOn())
				{
					synchronized (screenOnSync)
					{
						wakeUnlock();
						// Waits with the wake lock released. setScreenOn(true) wakes it; stop
						// interrupts it.
						screenOnSync.wait();
						wakeLock();
					}
				}
				monitorForegroundActivity();

				Thread.sleep(DETECTION_LOOP_SLEEP);
			}
			catch (InterruptedException unusued)
			{
				// normal, break cycle and finish
			}
		}
		Log.finished();
		wakeUnlock();
	}

	//-------------------------------------------------------------------------------------------

	private boolean isScreenOn()
	{
		synchronized (this)
		{
			return screenOn;
		}
	}

	//-------------------------------------------------------------------------------------------

	private void setDetectionStopFlag(final boolean detectionStopFlag)
	{
		synchronized (this)
		{
			this.detectionStopFlag = detectionStopFlag;
		}
	}

	//-------------------------------------------------------------------------------------------

	private boolean getDetectionStopFlag()
	{
		synchronized (this)
		{
			return detectionStopFlag;
		}
	}

	//-------------------------------------------------------------------------------------------

	abstract protected String getForegroundApp();

	//-------------------------------------------------------------------------------------------

	private void wakeLock()
	{
		wakeLock.acquire();
	}

	//-------------------------------------------------------------------------------------------

	private void wakeUnlock()
	{
		// Releasing a wake lock that is not held throws, so the final release after an interrupted
		// wait is skipped.
		if (wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}

	//-------------------------------------------------------------------------------------------

	private void monitorForegroundActivity()
	{
		try
		{
			final String topActivityPackage = getForegroundApp();
			// A null foreground package counts as allowed and clears the cached package.
			final boolean allowed = topActivityPackage != null ? checkTopApp(topActivityPackage) : true;
			if (allowed)
			{
				currentAppPackage = topActivityPackage;
			}
			else
			{
				// A blocked package is not cached, so every pass checks it again while it stays in
				// front.
				engine.getMdmManager().startNotAllowedActivity(topActivityPackage);
			}
		}
		catch (Exception unused)
		{}
	}

	//-------------------------------------------------------------------------------------------

	private boolean checkTopApp(final String appPackage)
	{
		final String lastAppPackage = currentAppPackage;
		if (lastAppPackage != null && lastAppPackage.equals(appPackage))
		{
			// no change, no need to bother simpleScan
			return true;
		}

		// This package is also in the skip list, so both tests give the same answer.
		if (appPackage.equals("ru.tele2.app.tracker"))
		{
			// everybody please skip
			return true;
		}

		if (skipAppsList.contains(appPackage))
		{
			return true;
		}

		synchronized (applicationStartRules)
		{
			final Boolean appAllowed = applicationStartRules.get(appPackage);
			// For example, rules {a=false} block package a and allow every other package.
			return appAllowed != null ? appAllowed : true;
		}
	}

	//-------------------------------------------------------------------------------------------
}
