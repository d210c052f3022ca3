/*
 * Declares the SMS authentication call, which returns an Rx Observable; MTSAuthenticateBySMSApi
 * implements it over HTTP.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateBySMS1Result;

import rx.Observable;

public interface AuthenticateBySMSAPI {
    public Observable<AuthenticateBySMS1Result> authenticateBySMS1(String sessionId, String subscriberId);
}
