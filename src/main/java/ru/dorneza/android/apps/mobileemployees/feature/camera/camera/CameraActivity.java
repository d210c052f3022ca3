/*
 * Runs a full-screen camera screen that takes several photos, saves each as a JPEG under the
 * public DCIM/Coordinator folder, shows square thumbnails in a horizontal list and returns the
 * paths of the selected photos in the "photoPaths" extra. onCreate builds a Fotoapparat bound to
 * the back lens, and checkPermissions starts it only once storage and camera permissions are all
 * granted; setPictureResolution then caps the capture size used by saveBitmap. Each shot is saved
 * on the io scheduler first, and its thumbnail is built only after that succeeds. photoResultsInfo
 * holds one entry per saved file, and its index doubles as the adapter position in onItemClick.
 * isBackCamera and flashMode decide how changeCamera rebuilds the camera and how
 * getRotateOrientation rotates images.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.AttachmentCreationException;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.adapter.RVCameraAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CameraActivity extends AppCompatActivity implements RVCameraAdapter.Listener {
    /**
     * Request code handed to the system permission settings screen from the permissions dialog.
     */
    private static final int REQUEST_PERMISSIONS = 10001;
    /**
     * Side length in pixels of the square thumbnails produced by getPreview.
     */
    private static final int PREVIEW_HEIGHT_WIDTH = 150;

    /**
     * Flash states cycled by changeFlashMode and reapplied by changeCamera when the back lens is
     * rebuilt.
     */
    private static final int FLASH_OFF = 0;
    private static final int FLASH_ON = 1;
    private static final int FLASH_AUTO = 2;

    private CameraView cameraView;
    private FocusView focusView;
    private FloatingActionButton btnGoShot;
    private ImageButton btnChangeCamera;
    private ImageButton btnBack;
    private ImageButton btnSavePhotos;
    private ImageButton btnChangeFlashMode;
    private RecyclerView previewList;
    private WaitingOverlay waitingOverlay;
    /**
     * Thumbnails shown in previewList; its positions are used as indexes into photoResultsInfo, so
     * both must grow in the same order.
     */
    private RVCameraAdapter adapter = new RVCameraAdapter();

    /**
     * Replaced by a new instance on every lens switch, so other members must always read this
     * field rather than keep their own reference.
     */
    private Fotoapparat fotoapparat;

    private AlertDialog mErrorDialog;
    private AlertDialog permissionsDialog;
    /**
     * Lets onStart skip its first call, because onCreate already runs checkPermissions, which
     * starts the camera.
     */
    private boolean isFirstRun = true;
    private boolean isBackCamera = true;
    /**
     * Starts at FLASH_AUTO to match the autoFlash configuration applied in onCreate.
     */
    private int flashMode = FLASH_AUTO;
    /**
     * Selection mode read from the intent: 1 keeps exactly one photo selected, 2 lets each photo
     * be toggled; any other value is treated like 1 in onItemClick but gets no selectOnlyOne after
     * saving.
     */
    private int cameraMode;
    /**
     * One entry per saved JPEG, in capture order, with its file and selection flag.
     */
    private ArrayList<PhotoResultInfo> photoResultsInfo = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so the delayed runnable in changeCamera runs
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Capture resolution passed to toBitmap in saveBitmap; stays null until the
     * setPictureResolution callback fills it.
     */
    Resolution cameraResolution = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated views pick it up.
        setTheme(UIUtils.isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        Intent intent = getIntent();
        // Defaults to 2 (free multi-selection) when the caller sends no mode.
        cameraMode = intent.getIntExtra("cameraMode", 2);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        focusView = (FocusView) findViewById(R.id.focusView);
        btnGoShot = (FloatingActionButton) findViewById(R.id.cameraBtnGoShot);
        btnChangeCamera = (ImageButton) findViewById(R.id.changeCameraBtn);
        btnBack = (ImageButton) findViewById(R.id.cameraBtnBack);
        btnSavePhotos = (ImageButton) findViewById(R.id.cameraBtnSave);
        btnChangeFlashMode = (ImageButton) findViewById(R.id.changeFlashMode);
        previewList = (RecyclerView) findViewById(R.id.previewList);
        waitingOverlay = (WaitingOverlay) findViewById(R.id.waitingOverlay);


        fotoapparat = Fotoapparat
                .with(this)
                .into(cameraView)
                .lensPosition(LensPositionSelectorsKt.back())
                .focusView(focusView)
                .previewScaleType(ScaleType.CenterCrop)
                .build();

        // Applies auto flash so the camera matches the initial flashMode value.
        UpdateConfiguration updateConfiguration = UpdateConfiguration.builder()
                .flash(FlashSelectorsKt.autoFlash())
                .build();
        fotoapparat.updateConfiguration(updateConfiguration);

        previewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter.setListener(this);
        adapter.setSelectMode(cameraMode);
        previewList.setAdapter(adapter);
        btnGoShot.setOnClickListener(btnGoClickListener);
        btnBack.setOnClickListener(btnBackClickListener);
        btnChangeFlashMode.setOnClickListener(btnChangeFlashModeClickListener);
        btnChangeCamera.setOnClickListener(btnChangeCameraClickListener);
        btnSavePhotos.setOnClickListener(btnSaveClickListener);
        // A no-op focal point listener; focus taps are forwarded by focusViewOnTouchListener
        // instead.
        focusView.setFocalPointListener(focalPoint -> null);
        focusView.setOnTouchListener(focusViewOnTouchListener);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter screen side normalises pinch distances in ScaleListener, so zoom speed is
        // the same in portrait and landscape.
        shortestScreenSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        // Starts the camera once permissions are granted; onStart skips its own start on this
        // first run.
        checkPermissions();
    }

    //region camera callbacks

    View.OnClickListener btnGoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shutter stays disabled and the overlay shown until one of the callbacks below
            // finishes, so shots cannot overlap.
            btnGoShot.setEnabled(false);
            waitingOverlay.show(true);
            PhotoResult phRes = fotoapparat.takePicture();
            // Saving runs first on the io scheduler; only after it succeeds is the thumbnail built
            // from the same PhotoResult, and getRotateOrientation is read again at that moment for
            // the preview.
            Observable.fromCallable(new SaveBitmapAsync(phRes, getRotateOrientation()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean ->
                                    Observable.fromCallable(new GetPreviewAsync(phRes, getRotateOrientation()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(bitmap -> {
                                                // A null bitmap means getPreview caught a failure;
                                                // the file is still saved and listed in
                                                // photoResultsInfo, but no thumbnail is added.
                                                if(bitmap != null) {
                                                    adapter.addItem(new PhotoPreview(bitmap, true));
                                                    previewList.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                                                }

                                                btnSavePhotos.setVisibility(View.VISIBLE);

                                                waitingOverlay.show(false);
                                                btnGoShot.setEnabled(true);
                                            }, throwable -> {
                                                waitingOverlay.show(false);
                                                btnGoShot.setEnabled(true);
                                            }),
                            throwable -> {
                                Log.e("Failed save bitmap: " + throwable.getMessage());
                                Alerts.showAttachmentCreationFailedError(CameraActivity.this);
                                waitingOverlay.show(false);
                                btnGoShot.setEnabled(true);
                            });
        }
    };
    View.OnClickListener btnSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Files of unselected photos are removed from disk before the paths of the selected
            // ones are returned.
            deleteNotSelectedPhotos();
            setActivityResult();
        }
    };
    View.OnClickListener btnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    View.OnClickListener btnChangeFlashModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeFlashMode(flashMode);
        }
    };
    View.OnClickListener btnChangeCameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeCamera();
        }
    };
    /**
     * Every event goes to the pinch detector first; a single-finger tap is forwarded to focusView
     * only on release, so pinching never moves the focus point.
     */
    View.OnTouchListener focusViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleGestureDetector.onTouchEvent(event);
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isOneTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger marks the gesture as a pinch, so the following ACTION_UP
                    // does not trigger focus.
                    isOneTouch = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (isOneTouch) {
                        // focusView receives the lift event relabelled as ACTION_DOWN, so it
                        // reacts to the tap at the point where the finger was raised.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        focusView.onTouchEvent(event);
                    }
                    break;
            }

            // Consumes every event so this listener keeps receiving the whole gesture.
            return true;
        }
    };

    /**
     * Cancelling the permissions dialog closes the screen, because the camera cannot run without
     * those permissions.
     */
    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    /**
     * Wraps saveBitmap so Observable.fromCallable can run it on the io scheduler; the Boolean only
     * signals completion.
     */
    class SaveBitmapAsync implements Callable<Boolean> {

        PhotoResult pr;
        int or;

        SaveBitmapAsync(PhotoResult pr, int or) {
            this.pr = pr;
            this.or = or;
        }

        @Override
        public Boolean call() throws Exception {
            return saveBitmap(pr, or);
        }
    }

    /**
     * Wraps getPreview for Observable.fromCallable, so thumbnail decoding runs off the main
     * thread.
     */
    class GetPreviewAsync implements Callable<Bitmap> {

        PhotoResult phRes;
        int rotate;

        GetPreviewAsync(PhotoResult phRes, int rotate) {
            this.phRes = phRes;
            this.rotate = rotate;
        }

        @Override
        public Bitmap call() throws Exception {
            return getPreview(phRes, rotate);
        }
    }

    /**
     * Decodes the photo, centre-crops it to a PREVIEW_HEIGHT_WIDTH square with prepareBitmap and
     * then rotates it; because the crop is square, a 90, -90 or 180 degree turn keeps it 150 by
     * 150.
     */
    public Bitmap getPreview(PhotoResult phRes, int rotate) {
        try {
            Bitmap bitmap = phRes.toBitmap().await().bitmap;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            Bitmap scaled = prepareBitmap(bitmap, PREVIEW_HEIGHT_WIDTH, PREVIEW_HEIGHT_WIDTH);
            return Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reached only after an execution or interruption failure; the caller treats null as "no
        // thumbnail".
        return null;
    }

    /**
     * Blocks while the photo is decoded and written, so it must run off the main thread; any
     * failure is thrown to the subscriber's error callback instead of returning false.
     */
    public boolean saveBitmap(PhotoResult phRes, int rotate) throws ExecutionException, InterruptedException, IOException, AttachmentCreationException {

        Bitmap bitmap = phRes.toBitmap(
                new Function1<Resolution, Resolution>() {
                    @Override
                    public Resolution invoke(Resolution resolution) {
                        // The selector ignores the offered resolution and asks for the capped
                        // cameraResolution computed in setPictureResolution.
                        return cameraResolution;
                    }
                }
        ).await().bitmap;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        // Rotates the full-size bitmap by the angle from getRotateOrientation so the JPEG is
        // stored upright.
        Bitmap bmpPhoto = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File photoFile = savePhoto();

        FileOutputStream fos = new FileOutputStream(photoFile);
        // Writes JPEG at quality 90 into the file path chosen by savePhoto.
        bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.flush();
        fos.close();

        // New photos start selected, so a shot counts towards the result unless the user deselects
        // it.
        photoResultsInfo.add(new PhotoResultInfo(photoFile, true));

        // In single-selection mode the newest photo becomes the only selected one.
        if (cameraMode == 1) {
            selectOnlyOne(photoResultsInfo.size() - 1);
        }
        return true;
    }

    //endregion

    //region activity callbacks

    @Override
    protected void onStart() {
        super.onStart();
        // On later starts, such as returning from the settings screen, permissions are checked
        // again and the camera is restarted.
        if (!isFirstRun) {
            checkPermissions();
            fotoapparat.start();
        }

        // Clears any overlay left over from before the activity was stopped.
        waitingOverlay.show(false);
        isFirstRun = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera whenever the activity leaves the foreground; onStart reopens it.
        fotoapparat.stop();
    }

    /**
     * Reads the running camera's picture resolution and scales it so its longer side is at most
     * 2048 while keeping the aspect ratio, then stores it in cameraResolution for saveBitmap.
     */
    private void setPictureResolution() {
        fotoapparat
                .getCurrentParameters()
                .whenDone(new WhenDoneListener<CameraParameters>() {
                    @Override
                    public void whenDone(CameraParameters cameraParameters) {
                        if (cameraParameters != null) {
                            cameraResolution = cameraParameters.getPictureResolution();

                            double resW = cameraResolution.width;
                            double resH = cameraResolution.height;

                            // Example: 4000x3000 becomes 2048x1536, since 3000 / (4000 / 2048) =
                            // 1536; a portrait 3000x4000 becomes 1536x2048; sizes already within
                            // 2048 stay as they are.
                            if (resW > resH) {
                                if (resW > 2048) {
                                    resH = resH / (resW / 2048);
                                    resW = 2048;
                                }
                            } else if (resW <= resH) {
                                if (resH > 2048) {
                                    resW = resW / (resH / 2048);
                                    resH = 2048;
                                }
                            }

                            // Casting to int truncates any fractional pixel left by the division.
                            cameraResolution = new Resolution((int) resW, (int) resH);
                        }
                    }
                });
    }

    private void checkPermissions() {
        // Requests storage and camera permissions together, logs each answer and gathers them into
        // one list so a single decision is made.
        new RxPermissions(this)
                .requestEach(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .doOnNext(this::logPermissions)
                .toList()
                .subscribe(
                        permissions -> {
                            // Any single denied permission shows the explanation dialog instead of
                            // starting the camera.
                            if (checkIfPermissionsNotGranted(permissions)) {
                                showPermissionsExplanationDialog(permissions);
                            } else {
                                fotoapparat.start();
                                // Called after start because it reads the parameters of the opened
                                // camera.
                                setPictureResolution();
                            }
                        },
                        Log::e
                );
    }

    private void logPermissions(final Permission permission) {
        // A denial with a rationale flag set is logged as soft, without it as hard.
        if (permission.granted) {
            Log.i("permission granted:" + permission.name);
        } else if (permission.shouldShowRequestPermissionRationale) {
            Log.i("permission denied (soft):" + permission.name);
        } else {
            Log.i("permission denied (hard):" + permission.name);
        }
    }

    private boolean checkIfPermissionsNotGranted(List<Permission> permissions) {
        for (Permission permission : permissions) {
            if (!permission.granted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists each denied permission by its readable label on its own line, and offers a button that
     * opens the app's permission settings.
     */
    private void showPermissionsExplanationDialog(List<Permission> permissions) {
        // Closes a dialog from an earlier check so two never stack up.
        if (permissionsDialog != null && permissionsDialog.isShowing()) {
            permissionsDialog.dismiss();
        }

        List<String> permissionsOrdered = new ArrayList<>(permissions.size());
        for (Permission permission : permissions) {
            if (!permission.granted) {
                permissionsOrdered.add(getString(R.string.permission_explanation_must_have_permission_name_fromat, StringUtils.capitalize(PermissionsUtils.getPermissionLabel(this, permission.name))));
            }
        }

        // Nothing to explain when every permission was granted.
        if (permissionsOrdered.size() == 0) {
            return;
        }

        String permissionList = TextUtils.join("\n", permissionsOrdered);
        permissionsDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setMessage(getString(R.string.permission_explanation_must_have_hard, permissionList))
                .setPositiveButton(R.string.settings, (dialog, which) -> SystemSettingsUtils.showApplicationPermissionsSettings(this, REQUEST_PERMISSIONS))
                .create();

        permissionsDialog.setOnCancelListener(onCancelListener);

        permissionsDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fotoapparat.stop();
            fotoapparat.start();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fotoapparat.stop();
            fotoapparat.start();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Mode 2 toggles the tapped photo; every other mode makes it the only selected one.
        if (cameraMode == 2) {
            photoResultsInfo.get(position).isSelected = !photoResultsInfo.get(position).isSelected;
        } else {
            selectOnlyOne(position);
        }

        // The save button is visible only while at least one photo is selected.
        boolean noneSelected = true;
        for (PhotoResultInfo pri : photoResultsInfo) {
            if (pri.isSelected) {
                noneSelected = false;
            }
        }

        if (!noneSelected) {
            btnSavePhotos.setVisibility(View.VISIBLE);
        } else {
            btnSavePhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        String message = getResources().getString(R.string.attach_camera_activity_close_camera_dialog_message);
        showError(message);
    }
    //endregion

    private File savePhoto() {
        final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final File path = new File(dcim, "Coordinator");

        // When the folder is missing and cannot be created, the state of DCIM and its parent is
        // logged and reported before the AttachmentCreationException fails the save.
        if (!path.exists() && !path.mkdirs()) {
            Log.e("Failed to create path:" + path.getAbsolutePath());
            dumpFileState(dcim);
            dumpFileState(dcim.getParentFile());
            FabricUtils.logCustom("INACCESSIBLE DCIM PATH", "STATE", fileState(dcim));
            throw new AttachmentCreationException("Directory creation failed");
        }


        File resultMediaFile = null;

        try {
            resultMediaFile = new File(path, "IMG_" + TextFormatUtils.formatYYYYMMDD_HHMMSS(new Date()) + ".JPG");
        } catch (Exception e) {
            Log.e("Create image file failed");
            throw new AttachmentCreationException("Create image file failed");
        }

        return resultMediaFile;
    }

    private void dumpFileState(File file) {
        if (file == null) {
            return;
        }

        Log.i(file.getAbsolutePath() + " [" + fileState(file) + "]");
    }

    /**
     * Reports the exists, canWrite and canRead flags of the given file's parent directory; null
     * gives an empty string.
     */
    private String fileState(File file) {
        if (file == null) {
            return "";
        }
        return "exists:" + file.getParentFile().exists() +
                "canWrite:" + file.getParentFile().canWrite() +
                "canRead:" + file.getParentFile().canRead();
    }

    /**
     * Maps the display rotation to the angle applied to captured bitmaps: back lens ROTATION_0
     * gives 90 and ROTATION_270 gives 180, front lens ROTATION_0 gives -90 and ROTATION_270 gives
     * 180, and any other rotation gives 0.
     */
    private int getRotateOrientation() {
        int rotate = 0;
        int currentDeviceRotation = getWindowManager().getDefaultDisplay().getRotation();
        if (isBackCamera) {
            switch (currentDeviceRotation) {
                case Surface.ROTATION_0:
                    rotate = 90;
                    break;
                case Surface.ROTATION_270:
                    rotate = 180;
                    break;
            }
        } else {
            switch (currentDeviceRotation) {
                case Surface.ROTATION_0:
                    rotate = -90;
                    break;
                case Surface.ROTATION_270:
                    rotate = 180;
                    break;
            }
        }
        return rotate;
    }

    /**
     * Only deletes files; the entries stay in photoResultsInfo, and setActivityResult then counts
     * only the selected ones.
     */
    private void deleteNotSelectedPhotos() {
        for (PhotoResultInfo pri : photoResultsInfo) {
            if (!pri.isSelected) {
                pri.filePath.delete();
            }
        }
    }

    private void deleteAllPhotos() {
        for (PhotoResultInfo pri : photoResultsInfo) {
            pri.filePath.delete();
        }
    }

    /**
     * Counts the selected entries first so the array is sized exactly, then fills it with their
     * absolute paths in capture order; with nothing selected the result is an empty array, still
     * with RESULT_OK.
     */
    private void setActivityResult() {
        int selectedPhotos = 0;

        for (PhotoResultInfo pri : photoResultsInfo) {
            if (pri.isSelected) {
                selectedPhotos++;
            }
        }

        Intent intent = new Intent();
        String[] results = new String[selectedPhotos];
        int cnt = 0;

        for (PhotoResultInfo pri : photoResultsInfo) {
            if (pri.isSelected) {
                results[cnt] = pri.filePath.getAbsolutePath();
                cnt++;
            }
        }

        intent.putExtra("photoPaths", results);
        setResult(RESULT_OK, intent);

        finish();
    }

    private void showError(String message) {
        // OK finishes through the default back behaviour and deletes every captured file; Cancel
        // only closes the dialog.
        mErrorDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraActivity.super.onBackPressed();
                        deleteAllPhotos();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        mErrorDialog.show();
    }

    /**
     * Rebuilds the camera for the other lens behind a hidden view and the waiting overlay, and
     * flips isBackCamera only after a one second delay.
     */
    private void changeCamera() {
        fotoapparat.stop();
        cameraView.setVisibility(View.INVISIBLE);

        waitingOverlay.show(true);

        if (isBackCamera) {
            fotoapparat = Fotoapparat
                    .with(this)
                    .into(cameraView)
                    .lensPosition(LensPositionSelectorsKt.front())
                    .focusView(focusView)
                    .previewScaleType(ScaleType.CenterCrop)
                    .build();

        } else {
            // Returning to the back lens reapplies the stored flashMode; the front lens build sets
            // no flash configuration.
            fotoapparat = Fotoapparat
                    .with(this)
                    .into(cameraView)
                    .lensPosition(LensPositionSelectorsKt.back())
                    .focusView(focusView)
                    .previewScaleType(ScaleType.CenterCrop)
                    .build();

            UpdateConfiguration updateConfiguration;
            switch (flashMode) {
                case FLASH_OFF: {
                    updateConfiguration = UpdateConfiguration.builder()
                            .flash(FlashSelectorsKt.off())
                            .build();
                    fotoapparat.updateConfiguration(updateConfiguration);
                    break;
                }
                case FLASH_ON: {
                    updateConfiguration = UpdateConfiguration.builder()
                            .flash(FlashSelectorsKt.on())
                            .build();
                    fotoapparat.updateConfiguration(updateConfiguration);
                    break;
                }
                case FLASH_AUTO: {
                    updateConfiguration = UpdateConfiguration.builder()
                            .flash(FlashSelectorsKt.autoFlash())
                            .build();
                    fotoapparat.updateConfiguration(updateConfiguration);
                    break;
                }
            }
        }

        fotoapparat.start();

        // After one second the preview is shown again, the overlay hidden and isBackCamera
        // flipped; until then getRotateOrientation still uses the previous lens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraView.setVisibility(View.VISIBLE);
                cameraView.isActivated();

                waitingOverlay.show(false);
                isBackCamera = !isBackCamera;
            }
        }, 1000);
    }

    /**
     * Scales the bitmap to cover a width by height target and centres it, cropping the overflow on
     * one axis; example: 4000x3000 into 150x150 gives scale max(0.0375, 0.05) = 0.05, a 200x150
     * drawn image and left = -25, so 25 pixels are cut from each side.
     */
    private Bitmap prepareBitmap(final Bitmap bitmap, int height, int width) {
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        float scale = Math.max(width / (float) iWidth, height / (float) iHeight);
        float dWidth = iWidth * scale;
        float dHeight = iHeight * scale;

        float left = (width - dWidth) / 2;
        float top = (height - dHeight) / 2;

        RectF targetRect = new RectF(left, top, left + dWidth, top + dHeight);

        Bitmap dstBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        new Canvas(dstBitmap).drawBitmap(bitmap, null, targetRect, null);
        return dstBitmap;
    }

    /**
     * Clears every flag and then selects the given index, which must be a valid position in
     * photoResultsInfo.
     */
    private void selectOnlyOne(int index) {
        for (int i = 0; i < photoResultsInfo.size(); i++) {
            photoResultsInfo.get(i).isSelected = false;
        }
        photoResultsInfo.get(index).isSelected = true;
    }

    /**
     * Cycles AUTO to ON to OFF and back to AUTO, updating the camera, the stored mode and the
     * button icon together.
     */
    private void changeFlashMode(int currentMode) {
        switch (currentMode) {
            case FLASH_OFF: {
                UpdateConfiguration updateConfiguration = UpdateConfiguration.builder()
                        .flash(FlashSelectorsKt.autoFlash())
                        .build();
                fotoapparat.updateConfiguration(updateConfiguration);
                flashMode = FLASH_AUTO;

                btnChangeFlashMode.setImageResource(R.drawable.ic_flash_auto);
                break;
            }
            case FLASH_ON: {
                UpdateConfiguration updateConfiguration = UpdateConfiguration.builder()
                        .flash(FlashSelectorsKt.off())
                        .build();
                fotoapparat.updateConfiguration(updateConfiguration);
                flashMode = FLASH_OFF;

                btnChangeFlashMode.setImageResource(R.drawable.ic_flash_off);
                break;
            }
            case FLASH_AUTO: {
                UpdateConfiguration updateConfiguration = UpdateConfiguration.builder()
                        .flash(FlashSelectorsKt.on())
                        .build();
                fotoapparat.updateConfiguration(updateConfiguration);
                flashMode = FLASH_ON;

                btnChangeFlashMode.setImageResource(R.drawable.ic_flash_on);
                break;
            }
        }
    }

    //zoom

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Adds the change in finger span, scaled so a change equal to half the shortest screen
            // side moves zoom by 1.0; example: with a 1080 px side, spreading by 54 px adds 54 * 2
            // / 1080 = 0.1.
            zoomScale += (detector.getCurrentSpan() - detector.getPreviousSpan()) * 2f / shortestScreenSide;

            // Clamps zoom to the 0.1 to 1.0 range before it reaches the camera.
            zoomScale = Math.min(1.0f, Math.max(0.1f, zoomScale));

            fotoapparat.setZoom(zoomScale);
            return true;
        }
    }

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Starts at 0.1, the lower clamp bound used in ScaleListener.
     */
    private float zoomScale = 0.1F;
    private int shortestScreenSide = 0;
    /**
     * True while the current gesture has used only one finger; set by focusViewOnTouchListener.
     */
    boolean isOneTouch = false;
}
