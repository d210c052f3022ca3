/*
 * BaseAppException subtype whose no-argument constructor always passes the fixed message "User
 * session is not initialized" to its superclass.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.exceptions;

import ru.dorneza.android.apps.mobileemployees.common.exceptions.BaseAppException;

public class SessionNotInitializedException extends BaseAppException {
    public SessionNotInitializedException() {
        super("User session is not initialized");
    }
}
