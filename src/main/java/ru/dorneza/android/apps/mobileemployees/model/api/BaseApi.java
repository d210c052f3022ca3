/*
 * Serves as the base for the Retrofit clients: the constructor builds one Retrofit instance from a
 * converter factory supplied by the subclass and an OkHttp client, then creates the service proxy
 * that subclasses reach through service(). Subclasses shape the client by overriding
 * createConverterFactory, buildHttpClient and buildLogger, and all three run inside this
 * constructor. Failed calls are classified by server code in isSessionError and onRxErrorHandler,
 * and codes that end a session are reported to the one static SESSION_ERROR_LISTENER shared by
 * every client.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.HttpAPIException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.HttpLoggingInterceptor;

public abstract class BaseApi<T> {

    /**
     * Shared by every instance of every subclass; while it is null, session errors are still
     * classified but nobody is notified.
     */
    public static SessionErrorListener SESSION_ERROR_LISTENER = null;

    private final T service;
    private final Retrofit retrofit;

    /**
     * createConverterFactory and buildHttpClient are virtual calls made from this constructor, so
     * overrides run before subclass field initializers and must not depend on subclass fields.
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    protected BaseApi(Class<T> apiClass, String baseUrl) {
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(createConverterFactory())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        OkHttpClient.Builder okHttpClientBuilder = buildHttpClient();
        retrofit = builder.client(okHttpClientBuilder.build()).build();
        service = retrofit.create(apiClass);
    }

    protected abstract Converter.Factory createConverterFactory();

    protected Retrofit retrofit() {
        return this.retrofit;
    }

    protected T service() {
        return this.service;
    }

    /**
     * Synchronous path: blocks on the call and returns the body only for status 200; any other
     * status, including other 2xx codes such as 201 or 204, is logged and thrown as
     * HttpAPIException.
     */
    protected <E> E execute(Call<E> call) throws HttpAPIException, IOException {
        final Response<E> response = call.execute();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            Log.e("http code: " + response.code() + "; message: " + response.message());
            throw new HttpAPIException(response.code(), response.message());
        }
        return response.body();
    }


    protected HttpLoggingInterceptor buildLogger() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Skips null or empty messages and cuts each one to at most 2048 characters, so a
                // 5000-character body logs only its first 2048.
                if(message!=null && message.length()>0)
                    Log.d("API:" + message.substring(0,message.length()<2048?message.length():2048));
            }
        });
        // Request bodies are logged in full; response bodies are logged only outside release
        // builds, and release builds log just the basic line.
        logger.setRequestLevel(HttpLoggingInterceptor.Level.BODY);
        logger.setResponseLevel(MyApp.isRelease()
                ? HttpLoggingInterceptor.Level.BASIC
                : HttpLoggingInterceptor.Level.BODY);

        return logger;
    }


    protected OkHttpClient.Builder buildHttpClient(){
        // Defaults are 20 s to connect, 60 s to read and no automatic retry; MobileFormFrontApi
        // turns retry back on by overriding this method.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(buildLogger())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        return okHttpClientBuilder;
    }

    public interface SessionErrorListener {
        // Сессия завершилась по ошибке сервера
        public void onSessionError(String sessionId);

        // Выполнен вход с другого устройства
        void onLoggedInFromAnotherDevice(String sessionId, String message);

        // Сессия завершена пользователем
        void onSessionLogoutByUser(String sessionId, String message);
    }

    /**
     * Fluent map for call arguments: new CallArgs().add("a", 1).add("b", 2) yields both entries,
     * and adding the same field twice keeps the later value.
     */
    protected static class CallArgs extends HashMap<String, Object> {
        public CallArgs add(String field, Object value) {
            this.put(field, value);
            return this;
        }
    }

    /**
     * Returns true only for a MethodCallException that carries one of the six session-ending
     * codes; the other-device and user-logout codes return false here.
     */
    public static boolean isSessionError(Throwable th){
        if (th instanceof MethodCallException) {
            int code = ((MethodCallException) th).getCode();
            switch (code){
                case ApiErrors.SESSION_ID_NOT_FOUND:
                case ApiErrors.SESSION_EXPIRED:
                case ApiErrors.SESSION_TIMED_OUT:
                case ApiErrors.SESSION_LOGOUT_BY_USER:
                case ApiErrors.SESSION_TERMINATED:
                case ApiErrors.SUBSCRIBER_NOT_FOUND:
                    return true;
            }
        }
        return false;
    }

    /**
     * Used from doOnError in FileUploadApi: routes a MethodCallException's code to the matching
     * listener callback and ignores every other throwable and code. Listener exceptions are caught
     * and logged so they cannot replace the original error in the stream.
     */
    protected void onRxErrorHandler(String sessionId, Throwable th){
        if (th instanceof MethodCallException) {
            int code = ((MethodCallException) th).getCode();
            switch (code){
                case ApiErrors.SESSION_ID_NOT_FOUND:
                case ApiErrors.SESSION_EXPIRED:
                case ApiErrors.SESSION_TIMED_OUT:
                case ApiErrors.SESSION_LOGOUT_BY_USER:
                case ApiErrors.SESSION_TERMINATED:
                case ApiErrors.SUBSCRIBER_NOT_FOUND:
                    if( SESSION_ERROR_LISTENER != null )
                        try{SESSION_ERROR_LISTENER.onSessionError(sessionId);}catch (Exception e){Log.e(e);}
                    break;

                case ApiErrors.SESSION_ERROR_LOGIN_FROM_ANOTHER_DEVICE:
                    if( SESSION_ERROR_LISTENER != null )
                        try{SESSION_ERROR_LISTENER.onLoggedInFromAnotherDevice(sessionId,((MethodCallException) th).getDescription());}catch (Exception e){Log.e(e);}
                    break;

                case ApiErrors.SESSION_LOGOUT_USER:
                    if( SESSION_ERROR_LISTENER != null )
                        try{SESSION_ERROR_LISTENER.onSessionLogoutByUser(sessionId,((MethodCallException) th).getDescription());}catch (Exception e){Log.e(e);}
                    break;
            }
        }
    }

}
