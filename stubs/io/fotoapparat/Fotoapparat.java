// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): only the members the
// legacy app calls. It hands each step on to the platform camera (android.hardware.Camera): the
// lens is chosen among the device's cameras, the preview drawn into the CameraView, a tap on the
// FocusView starts auto focus, a shot comes back as JPEG bytes.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs each camera step synchronously on the calling thread under this object's lock, whereas
 * fotoapparat 2.x queues camera operations on its own worker thread.
 */
public class Fotoapparat {
    private static final String TAG = "Fotoapparat";

    private final CameraView view;
    private final Function1<Iterable<LensPosition>, LensPosition> lensSelector;
    private Function1<Iterable<Flash>, Flash> flashSelector;
    private Camera camera;

    private Fotoapparat(Builder builder) {
        view = builder.view;
        lensSelector = builder.lensSelector;
        if (builder.focusView != null) {
            builder.focusView.setCameraFocus(request -> {
                focus();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The context is ignored in this stub, unlike fotoapparat, whose builder keeps it to open the
     * camera.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public synchronized void start() {
        if (camera != null) {
            return;
        }
        Map<LensPosition, Integer> lenses = new LinkedHashMap<>();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            LensPosition position = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? LensPosition.Front : LensPosition.Back;
            if (!lenses.containsKey(position)) {
                lenses.put(position, id);
            }
        }
        LensPosition lens = lensSelector.invoke(lenses.keySet());
        if (lens == null) {
            Log.e(TAG, "no camera for the selected lens among " + lenses.keySet());
            return;
        }
        camera = Camera.open(lenses.get(lens));
        applyFlash();
        try {
            camera.setPreviewDisplay(view.getSurfaceHolder());
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
        }
        camera.startPreview();
    }

    public synchronized void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public synchronized PhotoResult takePicture() {
        CompletableFuture<byte[]> jpeg = new CompletableFuture<>();
        if (camera == null) {
            jpeg.completeExceptionally(new IllegalStateException("the camera is not started"));
        } else {
            camera.takePicture(null, null, (data, shotCamera) -> {
                jpeg.complete(data);
                shotCamera.startPreview();
            });
        }
        return new PhotoResult(jpeg);
    }

    public synchronized PendingResult<CameraParameters> getCurrentParameters() {
        CompletableFuture<CameraParameters> result = new CompletableFuture<>();
        if (camera == null) {
            result.complete(null);
        } else {
            Camera.Size size = camera.getParameters().getPictureSize();
            result.complete(new CameraParameters(new Resolution(size.width, size.height)));
        }
        return new PendingResult<>(result);
    }

    public synchronized void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.flashMode != null) {
            flashSelector = configuration.flashMode;
            applyFlash();
        }
    }

    /** zoom from 0 (none) to 1 (the camera's largest). */
    public synchronized void setZoom(float zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(Math.round(zoom * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    private synchronized void focus() {
        if (camera != null) {
            camera.autoFocus((success, focusedCamera) -> Log.d(TAG, "focused:" + success));
        }
    }

    private void applyFlash() {
        if (camera == null || flashSelector == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        List<Flash> available = new ArrayList<>();
        for (Flash flash : Flash.values()) {
            if (supported != null && supported.contains(flash.platformMode)) {
                available.add(flash);
            }
        }
        Flash flash = flashSelector.invoke(available);
        if (flash != null) {
            parameters.setFlashMode(flash.platformMode);
            camera.setParameters(parameters);
        }
    }

    public static class Builder {
        private CameraView view;
        private FocusView focusView;
        /**
         * Stays null unless lensPosition is called, and start then fails when it invokes the
         * selector; fotoapparat instead defaults to a selector that tries back, then front, then
         * external lenses.
         */
        private Function1<Iterable<LensPosition>, LensPosition> lensSelector;

        public Builder into(CameraView view) {
            this.view = view;
            return this;
        }

        public Builder lensPosition(Function1<Iterable<LensPosition>, LensPosition> selector) {
            lensSelector = selector;
            return this;
        }

        public Builder focusView(FocusView focusView) {
            this.focusView = focusView;
            return this;
        }

        /** The preview always fills its view here (the platform surface scales it). */
        public Builder previewScaleType(ScaleType scaleType) {
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat(this);
        }
    }
}
