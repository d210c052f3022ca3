/*
 * Parameter object carrying the Session a use case needs; subclasses can add further fields.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase;

import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public class ParamsWithSession {

    public final Session session;

    public ParamsWithSession(Session session) {
        this.session = session;
    }
}
