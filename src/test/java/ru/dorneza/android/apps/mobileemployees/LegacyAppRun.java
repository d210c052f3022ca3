package ru.dorneza.android.apps.mobileemployees;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy app's start command (README): MyApp and the launcher MainActivity under Robolectric,
 * pointed at the backend stand-in on loopback (started here unless mobileemployees.service.url
 * names one). The user has allowed the location on the system's dialog; the first screen is drawn
 * to target/legacy-app-first-screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyAppRun {

    @Test
    public void firstScreen() throws Exception {
        LegacyBackend backend = null;
        if (System.getProperty(ApiUtils.SERVICE_URL_PROPERTY) == null) {
            backend = new LegacyBackend();
            backend.start(0);
            backend.seedDemo();
            System.setProperty(ApiUtils.SERVICE_URL_PROPERTY, backend.apiUrl());
        }
        System.out.println("backend: " + System.getProperty(ApiUtils.SERVICE_URL_PROPERTY));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/legacy-app-first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(root);

        if (backend != null) backend.stop();
    }

    private static void printTexts(View view) {
        // what is on screen: a pager's neighbouring pages are not
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
