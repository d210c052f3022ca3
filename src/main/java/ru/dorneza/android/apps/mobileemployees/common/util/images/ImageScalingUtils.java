package ru.dorneza.android.apps.mobileemployees.common.util.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/** Scales pictures down to fit a box, keeping their proportions. */
public final class ImageScalingUtils {

    public enum ScalingLogic {
        /** The whole picture fits into the box. */
        FIT
    }

    /**
     * Decodes the file at a reduced sample size, then scales it into the box.
     *
     * @param options holds the picture's dimensions (decoded with inJustDecodeBounds)
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight,
                                    BitmapFactory.Options options, ScalingLogic scalingLogic) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= dstWidth || options.outHeight / (sampleSize * 2) >= dstHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return null;
        }
        Bitmap scaled = createScaledBitmap(sampled, dstWidth, dstHeight, scalingLogic);
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /** The bitmap scaled down into the box (never up); the same bitmap when it already fits. */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void logBitmapDimensions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        Log.d("w:" + options.outWidth + ", h:" + options.outHeight + ", type:" + options.outMimeType
                + ", size:" + file.length());
    }

    private ImageScalingUtils() {
    }
}
