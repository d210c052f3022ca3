/*
 * Second step of phone authentication: sends the session id, the passwordSetupID that
 * RequestForCode emits and the received code to the session's mobile employees API. The two
 * schedulers go unchanged to AbstractUseCase.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.usecases;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

import rx.Observable;
import rx.Scheduler;

public class AuthByCode extends AbstractUseCase<Void, AuthByCode.Params> {

    public static final class Params extends ParamsWithSession {
        public final String passwordSetupID;
        public final String code;

        public Params(Session session, String passwordSetupID, String code) {
            super(session);
            this.passwordSetupID = passwordSetupID;
            this.code = code;
        }
    }

    public AuthByCode(
            Scheduler executeScheduler,
            Scheduler observeScheduler) {
        super(executeScheduler, observeScheduler);
    }

    @Override
    public Observable<Void> buildObservable(Params params) {
        // The response body is thrown away, so a subscriber receives one null item and completion
        // on success, or only the API error.
        return params.session.getMobileEmployeesApi()
                .authenticateBySMS2(params.session.getSessionId(), params.passwordSetupID, params.code)
                .map(result -> null);
    }

}
