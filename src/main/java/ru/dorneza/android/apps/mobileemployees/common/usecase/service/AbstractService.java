/*
 * Root of the service hierarchy. It defines numeric data-source codes and gives subclasses the
 * default EventBus, so services post events to the shared process-wide bus.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase.service;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractService {

    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_REMOTE = 1;
    public static final int SOURCE_FIRST = 2;
    public static final int SOURCE_SEQUENCE = 3;

    /**
     * Возвращает шину событий по умолчанию ({@code EventBus.getDefault()})
     *
     * @return шина событий
     */
    protected EventBus getEventBus() {
        return EventBus.getDefault();
    }

}
