// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a layer over the preview
// that turns a tap into a focus request for the camera and for the app's listener.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FocusView extends FrameLayout {
    private Function1<FocalRequest, Unit> focalPointListener;
    private Function1<FocalRequest, Unit> cameraFocus;

    public FocusView(Context context) {
        super(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocalPointListener(Function1<FocalRequest, Unit> listener) {
        focalPointListener = listener;
    }

    /** Set by the camera this view is given to. */
    public void setCameraFocus(Function1<FocalRequest, Unit> cameraFocus) {
        this.cameraFocus = cameraFocus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        FocalRequest request = new FocalRequest();
        if (cameraFocus != null) {
            cameraFocus.invoke(request);
        }
        if (focalPointListener != null) {
            focalPointListener.invoke(request);
        }
        return true;
    }
}
