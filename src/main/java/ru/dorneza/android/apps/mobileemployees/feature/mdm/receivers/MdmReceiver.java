/*
 * Base class for MDM broadcast receivers. getManagers hands subclasses the application-wide
 * Managers object through the application's static accessor.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.receivers;

import android.content.BroadcastReceiver;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;

//-----------------------------------------------------------------------------------------

public abstract class MdmReceiver extends BroadcastReceiver
{
	//-------------------------------------------------------------------------------------------

	protected Managers getManagers()
	{
		return MyApp.getManagers();
	}

	//-------------------------------------------------------------------------------------------
}
