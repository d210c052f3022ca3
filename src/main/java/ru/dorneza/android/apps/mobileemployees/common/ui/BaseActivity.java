package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

/** Base of the app's activities: the user's theme choice, the managers, the user session, the event bus. */
public class BaseActivity extends AppCompatActivity {

    protected boolean isNightModeEnabled() {
        return SystemSettingsUtils.isNightModeEnabled();
    }

    protected Managers getManagers() {
        return MyApp.getManagers();
    }

    protected Session getUserSession() {
        return getManagers().getSessionManager().getActiveUserSession();
    }

    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    protected EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
