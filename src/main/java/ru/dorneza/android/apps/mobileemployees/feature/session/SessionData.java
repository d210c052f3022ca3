/*
 * Snapshot of session state that SessionManager writes to and reads from preferences under one
 * key. Whether a snapshot is stored there decides whether a session is restored or created anew.
 * Strings default to empty and the two authentication fields to null.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session;

import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;

public class SessionData {
    public String userId = "";
    public AuthenticateInfoResult.AuthenticateMethod usedAuthenticateMethod = null;
    public AuthenticateInfoResult authInfo = null;
    public String userLogin = "";
    public String userPassword = "";

    public String userCellPhone = "";
    public String userPasswordSetupID = "";
    public String userSmsCode = "";

    public String subscriberName = "";
    public String customerName = "";
}
