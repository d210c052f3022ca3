package ru.dorneza.android.apps.mobileemployees.feature.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera in the camera tests: Robolectric's camera, whose shot is the JPEG set in
 * {@link #shot} (Robolectric's own gives an empty one); the camera that started its preview last
 * is kept in {@link #previewing}, so a test can hand it preview frames.
 */
@Implements(Camera.class)
public class ShadowShootingCamera extends ShadowCamera {
    static byte[] shot;
    static Camera previewing;

    @RealObject private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (jpeg != null) jpeg.onPictureTaken(shot, camera);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        previewing = camera;
    }
}
