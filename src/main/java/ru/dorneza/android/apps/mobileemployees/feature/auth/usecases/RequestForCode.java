/*
 * First step of phone authentication: asks the session's phone-number API to send a code for the
 * given phone. It emits the passwordSetupID from the result, which the caller must keep and pass
 * to AuthByCode together with the code.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.usecases;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

import rx.Observable;
import rx.Scheduler;

public class RequestForCode extends AbstractUseCase<String, RequestForCode.Params> {

    public static final class Params extends ParamsWithSession {
        public final String phone;

        public Params(Session session, String phone) {
            super(session);
            this.phone = phone;
        }
    }

    public RequestForCode(
            Scheduler executeScheduler,
            Scheduler observeScheduler) {
        super(executeScheduler, observeScheduler);
    }

    @Override
    public Observable<String> buildObservable(Params params) {
        // This uses getAuthByPhoneNumberApi, while AuthByCode uses getMobileEmployeesApi; both
        // calls send the same session id.
        return params.session.getAuthByPhoneNumberApi()
                .authenticateBySMS1(params.session.getSessionId(), params.phone)
                .map(result -> result.passwordSetupID);
    }

}
