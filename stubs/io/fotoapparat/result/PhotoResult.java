// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a shot as the camera
// gave it (JPEG bytes), decoded on demand.
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.CompletableFuture;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public class PhotoResult {
    private final PendingResult<byte[]> jpeg;

    public PhotoResult(CompletableFuture<byte[]> jpeg) {
        this.jpeg = new PendingResult<>(jpeg);
    }

    public PendingResult<BitmapPhoto> toBitmap() {
        return toBitmap(resolution -> resolution);
    }

    /** Decodes the shot and scales it to the size the selector picks from the shot's own size (null: as shot). */
    public PendingResult<BitmapPhoto> toBitmap(Function1<Resolution, Resolution> sizeSelector) {
        return jpeg.transform(bytes -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IllegalStateException("the camera gave no image");
            }
            Resolution size = sizeSelector.invoke(new Resolution(bitmap.getWidth(), bitmap.getHeight()));
            if (size != null && (size.width != bitmap.getWidth() || size.height != bitmap.getHeight())) {
                bitmap = Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
            }
            return new BitmapPhoto(bitmap);
        });
    }
}
