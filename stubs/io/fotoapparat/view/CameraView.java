// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): the view that shows the
// camera preview (a SurfaceView the platform camera draws into).
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private final SurfaceView surfaceView;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }
}
