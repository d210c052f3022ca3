/*
 * Runs the camera and code scanner screens end to end with forms. A photo shot in CameraActivity
 * becomes a form's picture item and reaches the server as a JPEG. A shot taken in the activity's
 * own preview list is inserted at position 0. A QR code drawn into a preview frame is read by
 * CodeScannerActivity into a text item, and then into a task comment. Each photo test first puts
 * the JPEG to be taken in ShadowShootingCamera.shot; the scanner test finds the previewing camera
 * through ShadowShootingCamera.previewing. NATIVE graphics mode makes Bitmap compress and decode
 * real pixels, which lets the received photo's size be checked. setUp logs in, grants camera and
 * storage permissions, declares a back-facing camera 0 and registers free storage.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport.awaitRow;
import static ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport.find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.core.CameraPreview;
import java.io.File;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.CameraActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowShootingCamera.class)
public class CameraJobsTest {

    /**
     * Backend and app for the current test, created again by every setUp.
     */
    private LegacyTestBackend test;

    @Before
    public void setUp() throws Exception {
        // Robolectric's log output goes to stdout, so app logs show up in the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        test = LegacyTestBackend.start();
        test.login();
        shadowOf(test.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera feature flag plus the info for camera 0 give the app one back-facing camera
        // to open.
        shadowOf(test.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // 500 of 1000-byte blocks free, so no attachment here is refused for lack of space.
        ShadowStatFs.registerStats(test.app.getExternalFilesDir(null), 1000, 500, 500);
    }

    @After
    public void tearDown() throws Exception {
        test.close();
        FormTestSupport.forgetFileProviderFolders();
    }

    /**
     * Builds a form from a one-template "Delivery" made of the given items.
     */
    private Activity formWith(JsonObject... items) {
        return FormTestSupport.newForm(test.app, test.backend.addFormTemplate("Delivery", 0, items));
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesIntoTheFormsPictureItem() {
        // A solid-color 1280 by 960 scene, compressed at quality 90 into the bytes the shutter is
        // to return.
        Bitmap scene = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowShootingCamera.shot = jpeg.toByteArray();

        // A one-item form; row 0 is the picture item, and its select button opens the attach
        // sheet.
        Activity form = formWith(LegacyBackend.formItem("Photo", 8, true));
        awaitRow(form, 0).findViewById(R.id.selectButton).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet's camera action starts CameraActivity for a result. That intent builds the
        // camera screen and later routes its answer back.
        FormTestSupport.sheetMenu(form).performIdentifierAction(R.id.action_use_camera, 0);
        Intent shoot = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), shoot.getComponent().getClassName());

        Activity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        camera.findViewById(R.id.cameraBtnGoShot).performClick();
        // The save button shows only once the shot has been taken, which finishes after the click.
        LegacyTestBackend.await(() -> camera.findViewById(R.id.cameraBtnSave).getVisibility() == View.VISIBLE, "the shot");
        camera.findViewById(R.id.cameraBtnSave).performClick();
        // Saving finishes the activity at once, with one path in its photoPaths result.
        assertTrue(camera.isFinishing());
        String[] photos = shadowOf(camera).getResultIntent().getStringArrayExtra("photoPaths");
        assertEquals(1, photos.length);
        shadowOf(form).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Row 0's clear button shows once the photo has been attached.
        LegacyTestBackend.await(() -> awaitRow(form, 0).findViewById(R.id.clearButton).getVisibility() == View.VISIBLE, "the photo attached");

        // The send menu action is invoked directly with a RoboMenuItem, with no menu inflated.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // Form and photo reach the server separately, so both counts are awaited.
        LegacyTestBackend.await(() -> test.backend.forms.size() == 1 && test.backend.files.size() == 1, "the form with its photo on the server");
        LegacyBackend.StoredFile photo = test.backend.files.values().iterator().next();
        // The upload carries the image/jpeg content type, and its bytes still decode as a bitmap.
        assertEquals("image/jpeg", photo.contentType);
        Bitmap received = BitmapFactory.decodeByteArray(photo.bytes, 0, photo.bytes.length);
        // the shot at the camera's picture size, turned for the portrait screen
        assertEquals(960, received.getWidth());
        assertEquals(1280, received.getHeight());
    }

    @Test
    public void aPhotoTakenInMultiSelectReachesThePreviewListAsANewItem() {
        // A blank 640 by 480 JPEG; its content is not checked here.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowShootingCamera.shot = jpeg.toByteArray();
        // Started with no intent, as in the multi-select case this test covers.
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        RecyclerView.Adapter<?> previews = ((RecyclerView) camera.findViewById(R.id.previewList)).getAdapter();
        List<Integer> inserted = new ArrayList<>();
        // Only item inserts are recorded. A full data-set change would not call
        // onItemRangeInserted, so the check below proves that exactly one item was inserted at 0.
        previews.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });

        camera.findViewById(R.id.cameraBtnGoShot).performClick();
        LegacyTestBackend.await(() -> previews.getItemCount() == 1, "the shot");
        assertEquals(Collections.singletonList(0), inserted);
    }

    @Test
    public void aScannedCodeGoesIntoTheFormsTextItemAndTheComment() throws Exception {
        JsonObject invoice = LegacyBackend.formItem("Invoice", 0, true);
        // SubType 1 is set on the text item; its row is then expected to offer the scanner button.
        invoice.addProperty("SubType", 1);
        // a task's status form, with the comment the status needs under it
        Activity form = FormTestSupport.taskForm(test, test.backend.addFormTemplate("Delivery", 0, invoice));
        // Pressing the scanner button should start CodeScannerActivity for a result.
        awaitRow(form, 0).findViewById(R.id.scannerButton).performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CodeScannerActivity.class.getName(), scan.getComponent().getClassName());

        Activity scanner = Robolectric.buildActivity(CodeScannerActivity.class, scan).setup().get();
        // The scanner builds its CameraPreview after setup returns, so the test waits for it in
        // the decor view.
        LegacyTestBackend.await(() -> find(scanner.getWindow().getDecorView(), CameraPreview.class) != null, "the camera preview");
        // its surface is there (Robolectric's surfaces announce none): the preview shows
        find(scanner.getWindow().getDecorView(), CameraPreview.class).showCameraPreview();
        // previewing stays null until the preview has actually started on a camera.
        LegacyTestBackend.await(() -> ShadowShootingCamera.previewing != null, "the preview started");
        // The frame is built at the camera's own preview size, so its byte length matches what a
        // preview callback delivers.
        Camera.Size size = ShadowShootingCamera.previewing.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(ShadowShootingCamera.previewing)).invokePreviewCallback(frame("INV-2024-0042", size.width, size.height));
        // A successful read finishes the scanner, carrying the text in EXTRA_CODE.
        LegacyTestBackend.await(scanner::isFinishing, "the code read");
        Intent code = shadowOf(scanner).getResultIntent();
        assertEquals("INV-2024-0042", code.getStringExtra(CodeScannerActivity.EXTRA_CODE));

        // The scanner's result goes back to the form for the request that started it.
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), code);
        ShadowLooper.idleMainLooper();
        assertEquals("INV-2024-0042", ((TextView) awaitRow(form, 0).findViewById(R.id.input)).getText().toString());

        // the comment's attach sheet reads a code too: the scanner's answer becomes the comment
        form.findViewById(R.id.attachButton).performClick();
        // Idling lets the attach sheet show before its menu is used.
        ShadowLooper.idleMainLooper();
        FormTestSupport.sheetMenu(form).performIdentifierAction(R.id.action_read_code, 0);
        ShadowLooper.idleMainLooper();
        Intent commentScan = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CodeScannerActivity.class.getName(), commentScan.getComponent().getClassName());
        // The earlier result intent is replayed as this scanner's answer, so no second scan runs.
        shadowOf(form).receiveResult(commentScan, Activity.RESULT_OK, code);
        assertEquals("INV-2024-0042", ((TextView) form.findViewById(R.id.comment)).getText().toString());
    }

    /** A preview frame (NV21) that shows the code in its middle on a white ground. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // The code takes a third of the shorter side: for a 640 by 480 preview, that is 160 pixels
        // square.
        int side = Math.min(width, height) / 3;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane of width*height bytes, followed by interleaved
        // chroma at quarter resolution, width*height/2 bytes. For 640 by 480 that makes 307200 +
        // 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 255 sets every pixel's luminance to white.
        java.util.Arrays.fill(frame, (byte) 255);
        // Centres the code: for 640 by 480 with side 160, left = (640-160)/2 = 240 and top =
        // (480-160)/2 = 160.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules set luminance 0 in the Y plane only, at row-major index
                // (top+y)*width + left+x.
                if (matrix.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        // A chroma value of 128 is neutral, so the frame is grey-scale and only the luminance
        // carries the code.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
