/*
 * Checks BindingAdapters.setPicasso, which binds an image url with a placeholder, an error
 * drawable and a listener, on Robolectric image views. One test counts live Picasso dispatcher
 * threads before and after three bindings that pass no listener. The other passes no error
 * drawable and checks that the placeholder is set at once.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.bindings;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding adapters that the bound layouts call. */
@RunWith(RobolectricTestRunner.class)
public class BindingAdaptersTest {

    @Test
    public void imageUrlsBoundWithoutAListenerShareTheAppsImageLoader() {
        int before = picassoDispatchers();
        for (int row = 0; row < 3; row++) {
            ImageView image = new ImageView(RuntimeEnvironment.getApplication());
            image.layout(0, 0, 10, 10);
            // Each row binds a different url with a red error drawable and no listener. If a new
            // loader were built per call, each would start a dispatcher and push the count past
            // one.
            BindingAdapters.setPicasso(image, "http://127.0.0.1:9/row" + row + ".png", null,
                    new ColorDrawable(Color.RED), null);
        }
        // the shared instance may start here, once
        assertTrue(picassoDispatchers() - before <= 1);
    }

    @Test
    public void anImageUrlBoundWithoutAnErrorIconStillLoads() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        BindingAdapters.setPicasso(image, "http://127.0.0.1:9/photo.png", placeholder, null, null);
        // The placeholder is already in the view right after the call, before any load can finish.
        assertSame(placeholder, image.getDrawable());
    }

    /**
     * Counts live threads named Picasso-Dispatcher in the whole JVM. Taking the difference from a
     * count made before the bindings keeps earlier dispatchers out of the result.
     */
    private static int picassoDispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().equals("Picasso-Dispatcher")) count++;
        }
        return count;
    }
}
