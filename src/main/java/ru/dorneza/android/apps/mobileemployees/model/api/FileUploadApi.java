/*
 * Uploads files as multipart POST requests: a log archive, or a photo attached to a message, a
 * task comment or a form. Each public method logs its inputs, wraps every scalar value as a text
 * part, adds the file as a part named file, and calls the matching FileUpload method with an empty
 * URL. The result then passes through RxApiUtils.applyBaseResultCheckFunc1. Any error, including
 * one raised by that mapping, is handed to onRxErrorHandler with the session id before it reaches
 * the subscriber.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import ru.dorneza.android.apps.mobileemployees.common.util.images.ImageScalingUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.PhotoUploadResult;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.HttpLoggingInterceptor;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.RxApiUtils;

import rx.Observable;

public class FileUploadApi extends BaseApi<FileUploadApi.FileUpload> {
    public FileUploadApi(String baseURL) {
        super(FileUpload.class, baseURL);
    }

    /**
     * The archive's MIME type comes from its file extension through getMimeTypeOfFile and falls
     * back to application/octet-stream; the part's file name is the file's own name.
     */
    public Observable<BaseResult> uploadFileLogArchive(String sessionId, File file) {
        Log.d("sessionId:" + sessionId );
        RequestBody requestSessionId = RequestBody.create(MediaType.parse("multipart/form-data"), sessionId);
        RequestBody requestFile = RequestBody.create(MediaType.parse( getMimeTypeOfFile(file, "application/octet-stream")), file);
        MultipartBody.Part fileMultipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The empty @Url resolves against the base URL to the base URL itself, so the endpoint is
        // whatever baseURL the constructor received.
        return service().uploadFileLogArchive("",
                requestSessionId,
                fileMultipartBody)
                .map(RxApiUtils.applyBaseResultCheckFunc1())
                .doOnError( th -> onRxErrorHandler(sessionId, th));
    }

    /**
     * Unlike the log upload, the photo's content type is taken from a_ContentType as given, and
     * a_FilenameShort, not the file's name on disk, becomes the part's file name.
     */
    public Observable<PhotoUploadResult> uploadFileForMessage(
            String a_SessionID
            , long a_MessageID
            , String a_FilenameShort
            , String a_ContentType
            , String a_FileImageUid
            , File a_FileImage
            , String a_Date
            , String a_Lat
            , String a_Lon
            , String a_Radius
            , String a_SourceType) {

        Log.d("sessionId:" + a_SessionID + ", messageId:"+a_MessageID );
        Log.d("file:" + a_FileImage.getName() + ", fileName:" + a_FilenameShort + ", fileType:"+a_ContentType+", fileUID:"+a_FileImageUid );
        Log.d("a_Date:" + a_Date + ", a_Lat:" + a_Lat + ", a_Lon:"+a_Lon+", a_Radius:"+a_Radius+", a_SourceType:"+a_SourceType );
        ImageScalingUtils.logBitmapDimensions(a_FileImage);
        // RequestBody.create with a File reads the file only when the request is written, so the
        // file must still exist when the Observable is subscribed. Retrofit binds these arguments
        // by position, so they must follow the FileUpload declaration: sessionID, messageId, date,
        // lat, lon, radius, type, fileUID, file.
        return service().uploadFileForMessage("",
                RequestBody.create(MediaType.parse("multipart/form-data"), a_SessionID)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Long.toString(  a_MessageID))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Date)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lat)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lon)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Radius)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_SourceType)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_FileImageUid)
                ,MultipartBody.Part.createFormData("file", a_FilenameShort, RequestBody.create(MediaType.parse(a_ContentType ), a_FileImage))
                ).map(RxApiUtils.applyBaseResultCheckFunc1()).doOnError(th -> onRxErrorHandler(a_SessionID, th));
    }

    /**
     * Builds the same request as the message upload, with task id, task history id and photo order
     * as extra text parts named taskId, taskUpdateId and order.
     */
    public Observable<PhotoUploadResult> uploadFileForTaskComment(
        String a_SessionID
        , long  a_TaskID
        , long  a_TaskHistoryID
        , int   a_PhotoOrder
        , String a_FilenameShort
        , String a_ContentType
        , String a_FileImageUid
        , File a_FileImage
        , String a_Date
        , String a_Lat
        , String a_Lon
        , String a_Radius
        , String a_SourceType) {

        Log.d("sessionId:" + a_SessionID + ", taskId:"+a_TaskID+", taskUpdateId:"+a_TaskHistoryID+ ", order:"+a_PhotoOrder );
        Log.d("file:" + a_FileImage.getName() + ", fileName:" + a_FilenameShort + ", fileType:"+a_ContentType+", fileUID:"+a_FileImageUid );
        Log.d("a_Date:" + a_Date + ", a_Lat:" + a_Lat + ", a_Lon:"+a_Lon+", a_Radius:"+a_Radius+", a_SourceType:"+a_SourceType );
        ImageScalingUtils.logBitmapDimensions(a_FileImage);
        // a_PhotoOrder is sent as decimal text, so order 3 goes out as "3"; as in the message
        // upload, the argument order must match the interface declaration.
        return service().uploadFileForTaskComment("",
                RequestBody.create(MediaType.parse("multipart/form-data"), a_SessionID)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Long.toString(a_TaskID))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Long.toString(a_TaskHistoryID))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Integer.toString(a_PhotoOrder))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Date)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lat)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lon)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Radius)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_SourceType)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_FileImageUid)
                ,MultipartBody.Part.createFormData("file", a_FilenameShort, RequestBody.create(MediaType.parse(a_ContentType ), a_FileImage))
        ).map(RxApiUtils.applyBaseResultCheckFunc1()).doOnError(th -> onRxErrorHandler(a_SessionID, th));
    }

    /**
     * Builds the same request again, keyed by form id and form template item id, which are sent as
     * formID and formTemplateItemID, and it has no photo order part.
     */
    public Observable<PhotoUploadResult> uploadFileForForm(
            String a_SessionID
            , long  a_FormID
            , long  a_FormTemplateItemID
            , String a_FilenameShort
            , String a_ContentType
            , String a_FileImageUid
            , File a_FileImage
            , String a_Date
            , String a_Lat
            , String a_Lon
            , String a_Radius
            , String a_SourceType) {

        Log.d("sessionId:" + a_SessionID + ", formId:"+a_FormID+", formTemplateItemID:"+a_FormTemplateItemID );
        Log.d("file:" + a_FileImage.getName() + ", fileName:" + a_FilenameShort + ", fileType:"+a_ContentType+", fileUID:"+a_FileImageUid );
        Log.d("a_Date:" + a_Date + ", a_Lat:" + a_Lat + ", a_Lon:"+a_Lon+", a_Radius:"+a_Radius+", a_SourceType:"+a_SourceType );
        ImageScalingUtils.logBitmapDimensions(a_FileImage);
        return service().uploadFileForForm("",
                RequestBody.create(MediaType.parse("multipart/form-data"), a_SessionID)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Long.toString(a_FormID))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), Long.toString(a_FormTemplateItemID))
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Date)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lat)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Lon)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_Radius)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_SourceType)
                ,RequestBody.create(MediaType.parse("multipart/form-data"), a_FileImageUid)
                ,MultipartBody.Part.createFormData("file", a_FilenameShort, RequestBody.create(MediaType.parse(a_ContentType ), a_FileImage))
        ).map(RxApiUtils.applyBaseResultCheckFunc1()).doOnError(th -> onRxErrorHandler(a_SessionID, th));
    }

    protected interface FileUpload {

        @Multipart
        @POST
        Observable<BaseResult> uploadFileLogArchive(@Url String url
                ,@Part("sessionID") RequestBody a_Data
                ,@Part MultipartBody.Part a_FileImage);

        @Multipart
        @POST
        Observable<PhotoUploadResult> uploadFileForMessage(@Url String url
                ,@Part("sessionID") RequestBody a_SessionID
                ,@Part("messageId") RequestBody a_MessageID
                ,@Part("date") RequestBody a_Date
                ,@Part("lat") RequestBody a_Lat
                ,@Part("lon") RequestBody a_Lon
                ,@Part("radius") RequestBody a_Radius
                ,@Part("type") RequestBody a_SourceType
                ,@Part("fileUID") RequestBody a_FileImageUid
                ,@Part MultipartBody.Part a_FileImage);

        @Multipart
        @POST
        Observable<PhotoUploadResult> uploadFileForTaskComment(@Url String url
                ,@Part("sessionID") RequestBody a_SessionID
                ,@Part("taskId") RequestBody a_TaskID
                ,@Part("taskUpdateId") RequestBody a_TaskHistoryID
                ,@Part("order") RequestBody a_Order
                ,@Part("date") RequestBody a_Date
                ,@Part("lat") RequestBody a_Lat
                ,@Part("lon") RequestBody a_Lon
                ,@Part("radius") RequestBody a_Radius
                ,@Part("type") RequestBody a_SourceType
                ,@Part("fileUID") RequestBody a_FileImageUid
                ,@Part MultipartBody.Part a_FileImage);

        @Multipart
        @POST
        Observable<PhotoUploadResult> uploadFileForForm(@Url String url
                ,@Part("sessionID") RequestBody a_SessionID
                ,@Part("formID") RequestBody a_FormID
                ,@Part("formTemplateItemID") RequestBody a_FormTemplateItemId
                ,@Part("date") RequestBody a_Date
                ,@Part("lat") RequestBody a_Lat
                ,@Part("lon") RequestBody a_Lon
                ,@Part("radius") RequestBody a_Radius
                ,@Part("type") RequestBody a_SourceType
                ,@Part("fileUID") RequestBody a_FileImageUid
                ,@Part MultipartBody.Part a_FileImage);

    }

    /**
     * Upload responses are parsed as XML.
     */
    @Override
    protected Converter.Factory createConverterFactory() {
        return SimpleXmlConverterFactory.create();
    }

    /**
     * Replaces the base levels, which are BODY for requests and BODY for responses outside release
     * builds: here requests log headers and responses the basic line in every build.
     */
    @Override
    protected HttpLoggingInterceptor buildLogger(){
        HttpLoggingInterceptor logger=super.buildLogger();
        logger.setRequestLevel(HttpLoggingInterceptor.Level.HEADERS);
        logger.setResponseLevel(HttpLoggingInterceptor.Level.BASIC);
        return logger;
    }

    /**
     * Builds a file URL from the absolute path so MimeTypeMap can pick out the extension; for
     * /data/logs/app.zip the extension is zip and the result is the MIME type MimeTypeMap has for
     * zip. A file with no extension, or with one MimeTypeMap does not know, gets defaultMimeType.
     */
    protected String getMimeTypeOfFile(File file, String defaultMimeType ){
        String ext = MimeTypeMap.getFileExtensionFromUrl("file://"+file.getAbsolutePath());
        if( ext != null && ext.length() > 0 ){
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if( mimeType != null ){
                return mimeType;
            }
        }
        return defaultMimeType;
    }

}
