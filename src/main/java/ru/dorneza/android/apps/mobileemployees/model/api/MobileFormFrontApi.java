/*
 * Fetches form definitions as JSON: getForm sends a GET to {urn}/ or {urn}/{version} under the
 * base URL, and Gson maps the reply to FormResModel. Dates in that JSON are read and written as
 * UTC strings in the protocol format through ApiUtils. The HTTP client is the base one with retry
 * on connection failure turned on.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormResModel;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;

import rx.Observable;

public class MobileFormFrontApi extends BaseApi<MobileFormFrontApi.MobileFormFront> {
    public MobileFormFrontApi(String baseURL) {
        super(MobileFormFront.class, baseURL);
    }

    public Observable<FormResModel> getForm(String urn) {
        // The Observable is returned unchanged: no result-check mapping and no session error
        // handling are applied, unlike in the upload calls.
        return service().getForm(urn);
    }

    public Observable<FormResModel> getForm(String urn, String version) {
        return service().getForm(urn, version);
    }

    @Override
    protected Converter.Factory createConverterFactory() {
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .registerTypeAdapter(Date.class, new DateSerializer())
            .create();

        return GsonConverterFactory.create(gson);
    }

    @Override
    protected OkHttpClient.Builder buildHttpClient() {
        OkHttpClient.Builder builder = super.buildHttpClient();
        // Unlike the base default, connection failures on these reads are retried by OkHttp.
        builder.retryOnConnectionFailure(true);
        return builder;
    }

    protected interface MobileFormFront {
        @Headers("Content-type: application/json")
        @GET("{urn}/")
        Observable<FormResModel> getForm(
            @Path("urn") String a_URN
        );

        @Headers("Content-type: application/json")
        @GET("{urn}/{version}")
        Observable<FormResModel> getForm(
            @Path("urn") String a_URN
            ,@Path("version") String a_Version
        );
    }

    private class DateDeserializer implements JsonDeserializer<Date> {
        @Override public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
            Date d=null;
            try {
                // A date string that ApiUtils cannot parse becomes a JsonParseException, which
                // makes the whole Gson conversion, and so the Observable, fail.
                d= ApiUtils.getDateFromProtocolFormatUTC(element.getAsJsonPrimitive().getAsString());
            } catch (ParseException e) {
                throw new JsonParseException(e.getMessage());
            }
            return d;
        }
    }

    private class DateSerializer implements JsonSerializer<Date> {
        @Override public JsonElement serialize(Date a_Data, Type type, JsonSerializationContext context) {
            // Writes dates as UTC strings in the protocol format through ApiUtils, the counterpart
            // of the deserializer above.
            return new JsonPrimitive(ApiUtils.getDateTimeInProtocolFormatUTC(a_Data));
        }
    }
}
