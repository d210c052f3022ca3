/*
 * Implements AuthenticateBySMSAPI over HTTP: a form-encoded POST to authenticateBySMS1, resolved
 * relative to apiUrl, whose XML reply is parsed into AuthenticateBySMS1Result and passed through
 * RxApiUtils.applyBaseResultCheckFunc1.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import retrofit2.Converter;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateBySMS1Result;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.RxApiUtils;

import rx.Observable;

public class MTSAuthenticateBySMSApi  extends BaseApi<MTSAuthenticateBySMSApi.AuthByPhoneNumber> implements AuthenticateBySMSAPI {
    protected interface AuthByPhoneNumber {
        /**
         * The field names sessionID and MPXmsidSubscriber are what go on the wire; Retrofit
         * ignores the Java parameter names.
         */
        @FormUrlEncoded @POST( "authenticateBySMS1" )
        Observable<AuthenticateBySMS1Result> authenticateBySMS1(
                @Field( "sessionID" ) String sessionID
                , @Field( "MPXmsidSubscriber" ) String subscriberPhoneNumberMPXmsidSubscriber
        );
    }

    public MTSAuthenticateBySMSApi(String apiUrl) {
        super(AuthByPhoneNumber.class, apiUrl);
    }

    @Override
    protected Converter.Factory createConverterFactory() {
        return SimpleXmlConverterFactory.create();
    }

    @Override
    public Observable<AuthenticateBySMS1Result> authenticateBySMS1( String a_SessionID, String a_SubscriberPhoneNumber ) {
        // Errors go straight to the subscriber; this call does not route them through
        // onRxErrorHandler, so no SessionErrorListener is notified.
        return service().authenticateBySMS1(a_SessionID, a_SubscriberPhoneNumber).map(RxApiUtils.applyBaseResultCheckFunc1());
    }
}
