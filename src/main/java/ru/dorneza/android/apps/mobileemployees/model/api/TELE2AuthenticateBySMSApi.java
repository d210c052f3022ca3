/*
 * Sends step one of phone-number SMS authentication as a JSON POST to authenticateBySMS1, using
 * the Retrofit service from BaseApi with a plain Gson converter. RxApiUtils maps the CallResult
 * wrapper to its AuthenticateBySMS1Result. Any error is passed to onRxErrorHandler together with
 * the session id.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateBySMS1Result;
import ru.dorneza.android.apps.mobileemployees.model.api.results.CallResult;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.RxApiUtils;

import rx.Observable;

public class TELE2AuthenticateBySMSApi extends BaseApi<TELE2AuthenticateBySMSApi.AuthByPhoneNumber>
        implements AuthenticateBySMSAPI {

    public TELE2AuthenticateBySMSApi(String server) {
        super(AuthByPhoneNumber.class, server);
    }

    @Override // Только для авторизации по номеру телефона
    protected Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder().create());
    }

    @Override
    public Observable<AuthenticateBySMS1Result> authenticateBySMS1(
            String sessionId, String phoneNumber) {
        // The JSON body carries the keys sessionID and MPXmsidSubscriber, and the server must
        // receive exactly these key names.
        CallArgs callArgs = new CallArgs().add("sessionID", sessionId).add("MPXmsidSubscriber", phoneNumber);
        return service().authenticateBySMS1(callArgs)
                .map(RxApiUtils.applyCallResultToBaseResultFunc1())
                .doOnError(e -> onRxErrorHandler(sessionId, e));
    }

    @SuppressWarnings("unused")
    protected interface AuthByPhoneNumber {
        @Headers("Content-type: application/json")
        @POST("authenticateBySMS1")
        Observable<CallResult<AuthenticateBySMS1Result>> authenticateBySMS1(
                @Body CallArgs callArgs);
    }
}
