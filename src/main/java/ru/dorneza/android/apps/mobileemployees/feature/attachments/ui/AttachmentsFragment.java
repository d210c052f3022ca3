/*
 * Lets a screen attach files by asking for runtime permissions, then starting the system camera,
 * an in-app camera activity or a file chooser. Each result is kept as one pending result and
 * applied only while the session manager is STARTED; until then progress is shown, and a session
 * state event retries the apply. Applying turns the result into an add call on the attachments
 * container, run on an IO thread with its outcome delivered on the main thread. The camera target
 * file survives recreation through the saved state bundle, and subclasses supply showProgress and
 * may override the three result hooks at the end.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;

import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsActivityResult;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsContainer;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.FileTooLargeException;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.NoFreeSpaceException;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.NotAllowedMimeTypeException;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.CameraActivity;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AttachmentsFragment extends BaseFragment {

    /**
     * Request codes are matched in applyActivityResultOrWait; the permission settings code has no
     * case there, so its result builds no add operation.
     */
    public static final int REQUEST_IMAGE_TAKE                 = 1;
    public static final int REQUEST_IMAGE_EDIT                 = 2;
    public static final int REQUEST_IMAGE_FILE_CHOOSE          = 3;
    public static final int REQUEST_ANY_FILE_CHOOSE            = 4;
    public static final int REQUEST_CODE_SCAN                  = 5;
    public static final int REQUEST_APPLICATION_PERMISSIONS_SETTINGS = 6;
    public static final int REQUEST_CODE_TEST_IMAGE_TAKE       = 7;

    /**
     * Read from the fragment arguments and passed to the file selection intent factory.
     */
    public static final int IMAGE_SELECTION_TYPE_SINGLE = 0;
    public static final int IMAGE_SELECTION_TYPE_MULTIPLE = 1;

    @IntDef({
            IMAGE_SELECTION_TYPE_SINGLE,
            IMAGE_SELECTION_TYPE_MULTIPLE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSelectionType {}

    public static final int ATTACHMENT_SOURCE_TYPE_NOT_DEFINED = 0;
    public static final int ATTACHMENT_SOURCE_TYPE_CAMERA = 1;
    public static final int ATTACHMENT_SOURCE_TYPE_STORAGE = 2;

    @IntDef({
            ATTACHMENT_SOURCE_TYPE_NOT_DEFINED,
            ATTACHMENT_SOURCE_TYPE_CAMERA,
            ATTACHMENT_SOURCE_TYPE_STORAGE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentSourceType {}

    public static final int ATTACHMENT_MIME_TYPE_ANY = 0;
    public static final int ATTACHMENT_MIME_TYPE_IMAGE = 1;

    @IntDef({
            ATTACHMENT_MIME_TYPE_ANY,
            ATTACHMENT_MIME_TYPE_IMAGE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentMimeType {}

    /**
     * Result-count flags passed to the container's add calls: both camera paths use
     * ONLY_SINGLE_RESULT, the file choosers use MULTIPLE_RESULT.
     */
    public static final int ONLY_SINGLE_RESULT = 1;
    public static final int MULTIPLE_RESULT = 2;

    public static final String EXTRA_IMAGE_SELECTION_TYPE = "EXTRA_IMAGE_SELECTION_TYPE";

    /**
     * Stays single unless the arguments carry EXTRA_IMAGE_SELECTION_TYPE; a missing key reads as
     * 0, which is also the single value.
     */
    private int imageSelectionType = IMAGE_SELECTION_TYPE_SINGLE;

    private static final String KEY_TEMP_FILE_FOR_ATTACHMENT_NAME = "KEY_TEMP_FILE_FOR_ATTACHMENT_NAME";

    /**
     * Photo URIs returned by the in-app camera; copied and cleared when handed to the container.
     */
    private ArrayList<Uri> filesPaths = new ArrayList<>();

    /**
     * Camera target file, set only once the capture activity has started and cleared when handed
     * to the container or cancelled; it is saved in onSaveInstanceState so a recreated fragment
     * can still find the photo.
     */
    private File tempFileForAttachment = null;
    /**
     * Pending result waiting for a started session; null means nothing to apply, and onEvent then
     * does nothing.
     */
    private AttachmentsActivityResult attachmentsActivityResult = null;

    protected SessionManager sessionManager;

    /**
     * Last add operation; while it is still subscribed, a new result is refused rather than run in
     * parallel.
     */
    private Subscription addAttachmentSubscription;

    private AttachmentsService attachmentsService;
    private AttachmentsContainer attachmentsContainer;
    /**
     * Kept so a new explanation dialog can dismiss the one still on screen.
     */
    private AlertDialog permissionsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.called();

        super.onCreate(savedInstanceState);

        this.sessionManager = getManagers().getSessionManager();

        // The service is built from the current user session and creates the container that all
        // add calls go through.
        attachmentsService = new AttachmentsService(getUserSession());

        attachmentsContainer = attachmentsService.newContainer(getContext());

        // Restores the camera target path so a photo taken while the fragment was recreated can
        // still be applied.
        if (savedInstanceState != null) {
            String keyTempFilePathForAttachmentName = savedInstanceState.getString(KEY_TEMP_FILE_FOR_ATTACHMENT_NAME);
            if (keyTempFilePathForAttachmentName != null) {
                tempFileForAttachment = new File(keyTempFilePathForAttachmentName);
            }
        }

        Bundle args = getArguments();
        if (args != null) {
            imageSelectionType = args.getInt(AttachmentsFragment.EXTRA_IMAGE_SELECTION_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        Log.called();

        super.onDestroy();

        // Closes the container created in onCreate and drops any pending result, so nothing is
        // applied after destruction.
        attachmentsContainer.close();

        attachmentsActivityResult = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores the result before anything else, so the apply step below and later session events
        // see it.
        handleActivityResult(requestCode, resultCode, data);
        // The in-app camera returns its paths in the intent, so they are collected before the
        // apply step reads filesPaths.
        if (requestCode == AttachmentsFragment.REQUEST_CODE_TEST_IMAGE_TAKE) {
            handleCameraActivityResult(resultCode, data);
        }
        applyActivityResultOrWait();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.called();

        super.onSaveInstanceState(outState);

        // Only an absolute path is stored; onCreate turns it back into a File.
        if (tempFileForAttachment != null) {
            outState.putString(KEY_TEMP_FILE_FOR_ATTACHMENT_NAME, tempFileForAttachment.getAbsolutePath());
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the event. A session that reaches STARTED
     * triggers the deferred apply, but only when a result is waiting.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.StateChangedEvent event) {
        if (attachmentsActivityResult == null) {
            return;
        }

        if (getManagers().getSessionManager().getState() == SessionManager.State.STARTED) {
            Log.d("SessionManager.StateChangedEvent event:STARTED");
            applyActivityResultOrWait();
        }
    }

    // общие методы фрагмента

    protected AttachmentsService getAttachmentsService() {
        return attachmentsService;
    }

    protected AttachmentsContainer getAttachmentsContainer() {
        return attachmentsContainer;
    }

    protected void setAttachmentsContainer(AttachmentsContainer attachmentsContainer) {
        this.attachmentsContainer = attachmentsContainer;
    }

    /**
     * Camera and storage permissions are requested together; requestEach emits one Permission per
     * name and toList gathers both, so the decision sees every answer. Any denial shows the
     * explanation dialog, otherwise the capture starts; errors in the stream are only logged.
     */
    protected void attachImageFromCamera() {

        getRxPermissions().requestEach(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(this::logPermissions)
                .toList()
                .subscribe(permissions -> {
                    if (checkIfPermissionsNotGranted(permissions)) {
                        showPermissionsExplanationDialog(permissions);
                    } else {
                        requestImageTake();
                    }
                }, Log::e);
    }

    /**
     * Same permission flow as the camera path but for storage alone; mimeType chooses the image or
     * any-file chooser in requestFile.
     */
    protected void attachFileFromStorage(final int mimeType) {
        getRxPermissions().requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(this::logPermissions)
                .toList()
                .subscribe(permissions -> {
                    if (checkIfPermissionsNotGranted(permissions)) {
                        showPermissionsExplanationDialog(permissions);
                    } else {
                        requestFile(mimeType);
                    }
                }, Log::e);
    }

    /**
     * Starts the in-app camera with the given mode; its photos come back under
     * REQUEST_CODE_TEST_IMAGE_TAKE as a photoPaths extra.
     */
    protected void attachImageFromTestCamera(int cameraMode) {

        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("cameraMode", cameraMode);

        try {
            startActivityForResult(intent, REQUEST_CODE_TEST_IMAGE_TAKE);
        } catch (Exception e) {
            // ошибки запуска игнорируются
        }
    }

    // private

    private void requestFile(int mimeType) {
        // A detached fragment cannot start activities or resolve intents, so the request is
        // dropped.
        if (!isAdded() ||
                getActivity() == null) {
            return;
        }

        final Intent startIntent = AttachmentsActivityResult.createFileSelectionIntent(mimeType, imageSelectionType);

        // With no app to handle the intent an alert is shown instead of letting the chooser open
        // empty.
        if (startIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            Alerts.showNoApplicationFileChooser(getContext());
            Log.e("There is no file chooser app");
            return;
        }

        String title;
        int requestCode;
        // Any mimeType other than the image value takes the any-file title and request code.
        if (mimeType == ATTACHMENT_MIME_TYPE_IMAGE) {
            title = getString(R.string.image_file_chooser_title);
            requestCode = REQUEST_IMAGE_FILE_CHOOSE;
        } else {
            title = getString(R.string.any_file_chooser_title);
            requestCode = REQUEST_ANY_FILE_CHOOSE;
        }

        try {
            startActivityForResult(Intent.createChooser(startIntent, title), requestCode);
        } catch (Exception e) {
            // ошибки запуска игнорируются
        }
    }

    private void requestImageTake() {
        if (!isAdded() ||
                getActivity() == null) {
            return;
        }

        Log.called();

        // извлекаем корневой каталог, где будет расположен подкатлог Coordinator
        final File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // проверям что в корневом каталоге ест подкаталог Coordinator
        File workingDir = new File(rootDir, "Coordinator");
        if (!workingDir.exists()) {
            boolean created = false;
            try {
                created = workingDir.mkdirs();
            } catch (Exception e) {
                Log.e(e);
            }

            // mkdirs returns false or throws when the folder cannot be made; the state of DCIM and
            // its parent is logged and reported as a custom event before the user sees an error.
            if (!created) {
                Log.e("Failed to create path:" + workingDir.getAbsolutePath());
                dumpFileState(rootDir);
                dumpFileState(rootDir.getParentFile());

                FabricUtils.logCustom("INACCESSIBLE DCIM PATH", "STATE", fileState(rootDir));
                Alerts.showAttachmentCreationFailedError(getContext());
                return;
            }
        }

        // Also covers a folder that already existed but is no longer readable or writable.
        if (!workingDir.exists() ||
                !workingDir.canWrite() ||
                !workingDir.canRead()) {
            Log.e("Inaccessible file path");
            dumpFileState(workingDir);

            FabricUtils.logCustom("INACCESSIBLE PICTURES PATH", "STATE", fileState(workingDir));
            Alerts.showAttachmentCreationFailedError(getContext());
            return;
        }

        File file = null;
        try {
            // The name is IMG_ plus the current time formatted by formatYYYYMMDD_HHMMSS, with a
            // .JPG suffix.
            file = new File(workingDir, "IMG_" + TextFormatUtils.formatYYYYMMDD_HHMMSS(new Date()) + ".JPG");
        } catch (Exception e) {
            Alerts.showAttachmentCreationFailedError(getContext());
            Log.e("Create image file failed");
            return;
        }

        // FileUtils converts the file to the URI handed to the camera as EXTRA_OUTPUT, so the
        // camera writes straight into this file.
        Uri targetFileUri = FileUtils.getFileUri(getActivity(), file);
        
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetFileUri);
        FileUtils.setupIntent(getContext(), takePictureIntent, targetFileUri);

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            Alerts.showNoApplicationCamera(getContext());
            Log.e("There is no camera app");
            return;
        }

        // The target file is recorded only after the launch call returns, so a failed launch
        // leaves the field as it was.
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_TAKE);
            tempFileForAttachment = file;
        } catch (Exception e) {
            // ошибки запуска игнорируются
        }
    }

    private void requestImageEdit(File path) {
        // Only an existing file is edited; a failure while building its URI becomes an
        // unexpected-error alert.
        if (path != null &&
                path.exists() &&
                getContext() != null) {
            try {
                Uri uri = FileUtils.getFileUri(getContext(), path);
                requestImageEdit(uri);
            } catch (Exception e) {
                Log.e(e);
                Alerts.showUnexpectedError(getContext());
            }
        }
    }

    private void requestImageEdit(Uri pathUri) {
        if (!isAdded() ||
                getActivity() == null) {
            return;
        }

        if (pathUri == null) {
            return;
        }

        // ACTION_EDIT carries the content resolver's MIME type for the URI; when no editor
        // resolves, the download dialog is offered instead.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(pathUri, getActivity().getContentResolver().getType(pathUri));
        FileUtils.setupIntent(getContext(), intent, pathUri);

        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            showDownloadAppDialog();
            return;
        }

        try {
            startActivityForResult(intent, REQUEST_IMAGE_EDIT);
        } catch (Exception e) {
            // ошибки запуска игнорируются
        }
    }

    /**
     * Logs the absolute path followed by the state string from fileState.
     */
    private void dumpFileState(File file) {
        if (file == null) {
            return;
        }

        Log.i(file.getAbsolutePath() + " [" + fileState(file) + "]");
    }

    /**
     * A null file yields an empty string; otherwise the readiness flags read from the file's
     * parent directory are joined into one string.
     */
    private String fileState(File file) {
        if (file == null) {
            return "";
        }

        return "exists:" + file.getParentFile().exists() + "canWrite:" + file.getParentFile().canWrite() + "canRead:" + file.getParentFile().canRead();
    }

    /**
     * Replaces any earlier pending result; only the latest one is applied.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        attachmentsActivityResult = new AttachmentsActivityResult(requestCode, resultCode, data);
        Log.d(attachmentsActivityResult.toString());
    }

    /**
     * On RESULT_OK each path in the photoPaths extra is appended as a file URI; any other result
     * code calls the cancel hook.
     */
    private void handleCameraActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            for(String uri: data.getStringArrayExtra("photoPaths")) {
                    this.filesPaths.add(Uri.fromFile(new File(uri)));
            }
        } else {
            onFileAttacheRequestCancel();
        }

    }

    /**
     * Progress stays on while the session manager is missing or not STARTED, and the result is
     * kept; onEvent calls this again once the session starts. In a started session progress is
     * switched off first, then the pending result is applied.
     */
    private void applyActivityResultOrWait() {
        boolean showProgress = sessionManager == null ||
                sessionManager.getState() == null ||
                sessionManager.getState() != SessionManager.State.STARTED;
        Log.d("showProgress:" + showProgress);
        showProgress(showProgress);
        if (showProgress) {
            return;
        }

        if (attachmentsActivityResult == null) {
            return;
        }

        Observable<ArrayList<AttachmentFile>> observable = null;
        switch (attachmentsActivityResult.getCode()) {
            case REQUEST_IMAGE_TAKE:
                // Without a container or a camera target file there is nothing to add, so the
                // result is left pending.
                if (attachmentsContainer == null || tempFileForAttachment == null) {
                    Log.w("bad container:" + attachmentsContainer + ", or file:" + tempFileForAttachment);
                    return;
                }

                // A cancelled or failed capture deletes the empty target file and reports a
                // cancel.
                if (attachmentsActivityResult.badResult()) {
                    cancelCameraTempImageFile(true);
                    onFileAttacheRequestCancel();
                    return;
                }

                // The field is cleared before the add, so a second apply cannot hand the same
                // photo over twice.
                final File fileToProcess = tempFileForAttachment;
                tempFileForAttachment = null;

                // Each add is tagged with a Position built from the last known location.
                observable = attachmentsContainer.add(fileToProcess, ONLY_SINGLE_RESULT, new Position(getManagers().getLocationsManager().getLastLocation()));
                break;
            case REQUEST_CODE_TEST_IMAGE_TAKE:
                if (filesPaths.isEmpty()) {
                    onFileAttacheRequestCancel();
                    return;
                }

                // The container receives a copy, so clearing filesPaths right after does not
                // change what it adds.
                ArrayList<Uri> copy = new ArrayList<>(filesPaths);
                observable = attachmentsContainer.add(copy, ONLY_SINGLE_RESULT, new Position(getManagers().getLocationsManager().getLastLocation()));
                filesPaths.clear();
                break;
            // An edit result builds no add operation, and the pending result is not cleared here.
            case REQUEST_IMAGE_EDIT:
                // пока никакой обработки редактирования я не делаю. пусть редактирует
                break;

            case REQUEST_IMAGE_FILE_CHOOSE:
            case REQUEST_ANY_FILE_CHOOSE:

                // A chooser result is usable only with an OK result and either clip data (multiple
                // picks) or plain data (one pick).
                if (attachmentsActivityResult.badResult() || (attachmentsActivityResult.hasNoClipData() && attachmentsActivityResult.hasNoData())) {
                    Log.e("bad result or data is null");
                    onFileAttacheRequestCancel();
                    return;
                }

                // An empty or null URI list is treated like a cancel.
                final ArrayList<Uri> uriList = attachmentsActivityResult.getUris();
                if (CollectionUtils.isEmpty(uriList)) {
                    Log.e("list of URIs is empty");
                    onFileAttacheRequestCancel();
                    return;
                }

                observable = attachmentsContainer.add(uriList, MULTIPLE_RESULT, new Position(getManagers().getLocationsManager().getLastLocation()));
                break;
        }

        if (observable != null) {
            // If the previous add has not finished, this result is dropped: an in-progress error
            // is shown when attached, and both the pending result and camera file are cleared.
            if (!RxUtils.isUnsubscribed(addAttachmentSubscription)) {
                Log.w("abort repeatable addAttachmentSubscription");
                if (isAdded()) {
                    showAttachmentError(new Throwable(getString(R.string.error_file_attachment_in_progress)));
                }

                attachmentsActivityResult = null;
                tempFileForAttachment = null;
                return;
            }

            // The success hook runs when the add is accepted, before any file has been processed.
            onFileAttacheRequestSucceed();

            // Work runs on the IO scheduler and results are handled on the main thread; progress
            // shows on subscribe and hides on unsubscribe, which follows completion or error.
            addAttachmentSubscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showProgress(true))
                    .doOnUnsubscribe(() -> showProgress(false))
                    .subscribe(files -> {
                        // A fragment detached meanwhile gets no callback and no dialog.
                        if (isAdded()) {
                            onFileAttached(files);
                        }
                    }, e -> {
                        Log.e(e);
                        if (isAdded()) {
                            showAttachmentError(e);
                            attachmentsActivityResult = null;
                        }
                    }, () -> {
                        // The pending result is cleared only after the container finishes, so it
                        // is applied once per result.
                        attachmentsActivityResult = null;
                    });

        }
    }

    /**
     * Clears the camera target file, deleting it from disk first when asked; delete failures are
     * only logged.
     */
    private void cancelCameraTempImageFile(boolean delete) {
        try {
            // удаляем ненужный снимок с камеры
            if (delete) {
                tempFileForAttachment.delete();
            }
            tempFileForAttachment = null;
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Eight localized location labels in a fixed order: name, address, distance, coordinates,
     * accuracy, date, postfix and the not-defined text.
     */
    private String[] createWatermarks() {
        String[] watermarks = new String[8];
        watermarks[0] = getString(R.string.fragment_attachments_location_name);
        watermarks[1] = getString(R.string.fragment_attachments_location_address);
        watermarks[2] = getString(R.string.fragment_attachments_location_distance);
        watermarks[3] = getString(R.string.fragment_attachments_location_coord);
        watermarks[4] = getString(R.string.fragment_attachments_location_accuracy);
        watermarks[5] = getString(R.string.fragment_attachments_location_date);
        watermarks[6] = getString(R.string.fragment_attachments_location_postfix);
        watermarks[7] = getString(R.string.fragment_attachments_location_not_defined);
        return watermarks;
    }

    /**
     * Maps add failures to alerts; for a file over the limit the maximum size is shown in readable
     * units with the true flag of humanReadableByteCount.
     */
    private void showAttachmentError(Throwable e) {
        if (e instanceof NoFreeSpaceException) {
            Alerts.showAttachmentCreationFailedError(getContext());
        } else if (e instanceof FileTooLargeException) {
            FileTooLargeException exc = (FileTooLargeException) e;
            String maxRrror = TextFormatUtils.humanReadableByteCount(exc.maxFileSize, true);
            Alerts.showFileTooLargeError(getActivity(), maxRrror);
        } else if (e instanceof NotAllowedMimeTypeException) {
            Alerts.showNotAllowedMimeTypeError(getActivity());
        } else {
            Alerts.showUnexpectedError(getContext());
        }
    }

    /**
     * The message shows the formatted size limit; the confirm button sends the file to an editor.
     */
    private void showWrongFileSizeDialog(final String filePath, long fileSize, long maxFileSize) {
        if (!isAdded() ||
                getActivity() == null) {
            return;
        }

        String message = getString(R.string.error_image_size_big, FileUtils.formatFileSize(getActivity(), maxFileSize));

        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.reduce_image, (dialog, which) -> {
                    // A string with a scheme, such as a content: URI, uses the URI overload; a
                    // bare path such as /sdcard/a.jpg has none and is opened as a File, which must
                    // exist.
                    final Uri fileUri = Uri.parse(filePath);
                    String scheme = fileUri.getScheme();
                    if (scheme != null) {
                        requestImageEdit(fileUri);
                    } else {
                        requestImageEdit(new File(filePath));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Shown when no app handles ACTION_EDIT; the confirm button opens the store page of one fixed
     * editor package.
     */
    private void showDownloadAppDialog() {
        if (!isAdded() ||
                getActivity() == null) {
            return;
        }

        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setMessage(getString(R.string.error_image_editor_not_found))
                .setPositiveButton(R.string.download_default_app,
                        (dialog, which) -> SystemSettingsUtils.openPlayMarket(getActivity(), "com.niksoftware.snapseed"))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Lists one capitalized line per denied permission; the dialog offers only a button to the
     * app's permission settings, started with REQUEST_APPLICATION_PERMISSIONS_SETTINGS.
     */
    private void showPermissionsExplanationDialog(List<Permission> permissions) {
        if (permissionsDialog != null && permissionsDialog.isShowing()) {
            permissionsDialog.dismiss();
        }

        List<String> names = new ArrayList<>(permissions.size());
        for (Permission permission : permissions) {
            if (!permission.granted) {
                String permissionLabel = PermissionsUtils.getPermissionLabel(getContext(), permission.name);
                names.add(getString(R.string.permission_explanation_must_have_permission_name_fromat, StringUtils.capitalize(permissionLabel)));
            }
        }

        // With every permission granted there is nothing to explain, so no dialog appears.
        if (names.size() == 0) {
            return;
        }

        String join = TextUtils.join("\n", names);
        permissionsDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                .setMessage(getString(R.string.permission_explanation_must_have_hard, join))
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    SystemSettingsUtils.showApplicationPermissionsSettings(getActivity(), REQUEST_APPLICATION_PERMISSIONS_SETTINGS);
                })
                .create();

        permissionsDialog.show();
    }

    /**
     * True when any permission is denied; an empty list counts as all granted.
     */
    private boolean checkIfPermissionsNotGranted(List<Permission> permissions) {
        for (Permission permission : permissions) {
            if (!permission.granted) return true;
        }
        return false;
    }

    /**
     * Soft denial means the system still allows a rationale to be shown; hard denial means it no
     * longer does.
     */
    private void logPermissions(Permission permission) {
        if (permission.granted) {
            Log.i("permission granted:" + permission.name);
        } else if (permission.shouldShowRequestPermissionRationale) {
            Log.i("permission denied (soft):" + permission.name);
        } else {
            Log.i("permission denied (hard):" + permission.name);
        }
    }


    // public

    public abstract void showProgress(boolean show);

    /**
     * Hooks for subclasses, empty here: cancel follows a cancelled or empty result, succeed
     * follows an accepted add, and attached receives the processed files while the fragment is
     * added.
     */
    public void onFileAttacheRequestCancel() {
    }

    public void onFileAttacheRequestSucceed() {
    }

    public void onFileAttached(ArrayList<AttachmentFile> attachmentFiles) {
    }
}
