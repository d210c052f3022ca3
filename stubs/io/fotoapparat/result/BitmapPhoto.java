// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a decoded shot.
package io.fotoapparat.result;

import android.graphics.Bitmap;

public class BitmapPhoto {
    public final Bitmap bitmap;

    public BitmapPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
