/*
 * Uploads a batch of track locations with their header as one JSON POST to the base URL through
 * BaseApi's Retrofit service. It replaces the HTTP client with one that has 20-second connect and
 * read timeouts and no retry. It also replaces the converter with a Gson that writes dates as
 * "/Date(millis)/" and writes zero or null Integers as null. Errors are passed to onRxErrorHandler
 * with the header's session id.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import ru.dorneza.android.apps.mobileemployees.feature.tracking.dto.TrackHeaderDTO;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.dto.TrackLocationDTO;

import rx.Observable;

public class TrackingSendBulkApi extends BaseApi<TrackingSendBulkApi.TrackingSendBulk> {

    public TrackingSendBulkApi(String baseURL) {
        super(TrackingSendBulk.class, baseURL);
    }

    public Observable<Void> sendTrackList(
            TrackHeaderDTO trackHeaderDTO,
            List<TrackLocationDTO> trackLocationDTOs
    ) {
        // The body is a single object whose header key holds the DTO and whose locations key holds
        // the list.
        CallArgs callArgs = new CallArgs()
                .add("header", trackHeaderDTO)
                .add("locations", trackLocationDTOs);

        // An empty @Url resolves to the base URL itself, so the POST goes to baseURL with no extra
        // path.
        return service().sendTrackListApi("", callArgs)
                .doOnError(e -> onRxErrorHandler(trackHeaderDTO.getSessionId(), e));
    }

    @Override // Короткий тайм-аут (20 сек), без повтора при ошибке соединения
    protected OkHttpClient.Builder buildHttpClient() {
        // Only connect and read timeouts are set here, so the write timeout keeps the OkHttp
        // default.
        return new OkHttpClient.Builder()
                .addInterceptor(buildLogger())
                .connectTimeout(20, TimeUnit.SECONDS) // 20 c
                .readTimeout(20, TimeUnit.SECONDS) // 20 c
                .retryOnConnectionFailure(false);
    }

    @Override
    protected Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapter(Integer.class, new EmptyIntegerSerializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create());
    }

    // Конвертация из Date в JSON
    private class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Example: a Date 1500 ms after the epoch is written as "/Date(1500)/".
            return new JsonPrimitive("/Date(" + src.getTime() + ")/");
        }
    }

    // Конвертация из JSON в Date
    private class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Stripping the wrapper from "/Date(1500)/" leaves "1500", which is parsed as
                // epoch milliseconds. Any other text inside makes parseLong fail, and that failure
                // is rethrown as a JsonParseException.
                String stringDate =
                        json.getAsJsonPrimitive().getAsString()
                                .replace("/Date(", "")
                                .replace(")/", "");
                return new Date(Long.parseLong(stringDate));
            } catch (Exception e) {
                throw new JsonParseException(e.getMessage());
            }
        }
    }

    private class EmptyIntegerSerializer implements JsonSerializer<Integer> {
        @Override
        public JsonElement serialize(Integer value, Type type, JsonSerializationContext jsc) {
            // Zero and null both become JSON null, so a 0 value is never sent as the number 0.
            return (value == null || value == 0) ? null : new JsonPrimitive(value);
        }
    }

    /**
     * Calls are typed Observable<Void>, so callers learn only whether the call succeeded or
     * failed, not what the body held.
     */
    protected interface TrackingSendBulk {
        @Headers("Content-type: application/json")
        @POST
        Observable<Void> sendTrackListApi(
                @Url String url,
                @Body CallArgs callArgs);
    }
}
