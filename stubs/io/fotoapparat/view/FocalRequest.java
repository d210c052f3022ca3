// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a tap on the preview
// asking to focus there.
package io.fotoapparat.view;

public class FocalRequest {
    public final float x;
    public final float y;
    public final int viewWidth;
    public final int viewHeight;

    public FocalRequest(float x, float y, int viewWidth, int viewHeight) {
        this.x = x;
        this.y = y;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
}
