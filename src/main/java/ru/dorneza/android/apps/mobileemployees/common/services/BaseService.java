package ru.dorneza.android.apps.mobileemployees.common.services;

import android.app.Service;

import org.greenrobot.eventbus.EventBus;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;

/** Base of the app's Android services: access to the managers and the app's event bus. */
public abstract class BaseService extends Service {

    protected Managers getManagers() {
        return MyApp.getManagers();
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
