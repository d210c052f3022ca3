/*
 * Turns a picked image file into a stored attachment. setFile decodes the image, corrects its EXIF
 * rotation and caps it at 2048 px. It re-encodes it as a JPEG with a random UUID name next to the
 * source, and writes 800 px preview and 300 px thumbnail JPEGs under the same base name. The
 * source is deleted and the new JPEG goes to AttachmentFile.setFile, so getPreviewPath and
 * getThumbPath can later derive the sibling paths from getFile(). Failures are stored in
 * resultThrowable, and any files already written are removed.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.graphics.BitmapCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import ru.dorneza.android.apps.mobileemployees.common.util.images.ImageScalingUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.FileTooLargeException;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;

import rx.exceptions.Exceptions;

public class AttachmentImage extends AttachmentFile {

    /**
     * Longest allowed side of the stored image in pixels; larger sources are scaled down with FIT
     * logic.
     */
    public static final int IMAGE_MAX_DIMENSIONS = 2048;
    private static final int PREVIEW_MAX_DIMENSIONS = 800;
    private static final int THUMB_MAX_DIMENSIONS = 300;

    /**
     * All three files share one UUID base name; the path helpers rely on the stored file ending in
     * IMAGE_SUFFIX to find the other two.
     */
    private static final String IMAGE_SUFFIX = ".jpg";
    private static final String PREVIEW_SUFFIX = ".preview";
    private static final String THUMB_SUFFIX = ".thumb";

    /**
     * Decoded on the first getThumbnail call and reused afterwards.
     */
    private Drawable thumbDrawable = null;

    @Override
    public void remove() {
        // The sibling paths are derived from getFile(), so they are deleted while it is still set,
        // before the parent's remove runs.
        if (getFile() != null) {
            deleteFile(getPreviewPath());
            deleteFile(getThumbPath());
        }

        super.remove();
    }

    @Override
    public void setFile(final long fileSizeLimit, final String attachFileName, final String attachFileDescription,
                        final File attachFile, final int attachFileReturnedFrom, final Position attachFileLocation) throws FileTooLargeException {
        // Bitmaps are held in locals so the finally block can recycle whichever ones are still
        // alive when a step fails.
        Bitmap attachBitmap = null;
        Bitmap previewBitmap = null;
        Bitmap thumbBitmap = null;

        // Starts as the input file and switches to the re-encoded JPEG once that is written. The
        // error handler deletes whichever file it points to, so a failure before the re-encode
        // deletes the input file.
        File originalFile = attachFile;
        File resizedFile = null;
        File previewFile = null;
        File thumbFile = null;

        // attachFile is dereferenced here, outside the try, so a null file escapes as an exception
        // instead of being stored in resultThrowable.
        Log.d("file size: " + attachFile.length() + ", source:" + attachFileReturnedFrom);

        try {
            final String attachFilePath = attachFile.getAbsolutePath();
            int rotation = getRotationFromImage(attachFilePath);

            // сначала читаем только размеры изображения
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds reads width, height and MIME type without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(attachFilePath, options);
            Log.d("opt w:" + options.outWidth + ", h:" + options.outHeight + ", type:" + options.outMimeType + ", rotation:" + rotation);

            // Example: a 4000x3000 photo exceeds 2048 and is scaled by ImageScalingUtils with the
            // same options; a 1600x1200 one is decoded at full size once inJustDecodeBounds is
            // switched off.
            if (options.outHeight > IMAGE_MAX_DIMENSIONS || options.outWidth > IMAGE_MAX_DIMENSIONS) {
                attachBitmap = ImageScalingUtils.decodeFile(attachFilePath, IMAGE_MAX_DIMENSIONS, IMAGE_MAX_DIMENSIONS, options, ImageScalingUtils.ScalingLogic.FIT);
            } else {
                options.inJustDecodeBounds = false;
                attachBitmap = BitmapFactory.decodeFile(attachFilePath, options);
            }

            // BitmapFactory returns null when the file cannot be decoded as an image.
            if (attachBitmap == null) {
                throw new RuntimeException("attachBitmap is null");
            }

            // Only 90, 180 and 270 give a non-zero angle; the unrotated bitmap is recycled right
            // away to free its pixels.
            if (rotation > 0) {
                Bitmap rotatedBitmap = rotateViaMatrix(attachBitmap, rotation);
                attachBitmap.recycle();
                attachBitmap = rotatedBitmap;
            }

            Log.d("rotated w:" + attachBitmap.getWidth() + ", h:" + attachBitmap.getHeight() + ", size:" + BitmapCompat.getAllocationByteCount(attachBitmap));

            // generate name for file
            String randomSeq = UUID.randomUUID().toString();

            try {
                resizedFile = saveBitmapToFile(attachBitmap, 74, attachFile.getParentFile(), randomSeq + IMAGE_SUFFIX);
                long resizedFileSize = resizedFile.length();
                if (resizedFileSize > 0) {
                    // Example: a 3,000,000-byte result with a 1,000,000-byte limit gives sizeScale
                    // 3.0, so the image is saved again at quality 74 / 3.0 = 24. The second result
                    // is not checked again. A zero-length result skips the check, and a zero limit
                    // makes sizeScale infinite, which gives quality 0.
                    float sizeScale = (float) resizedFileSize / fileSizeLimit;
                    if (sizeScale > 1) {
                        Log.d("file size too large:" + resizedFileSize + ", max:" + fileSizeLimit + ", scale factor:" + sizeScale);
                        // файл слишком большой, сжимаем сильнее
                        resizedFile.delete();
                        int compressionPercent = (int) (74 / sizeScale);
                        resizedFile = saveBitmapToFile(attachBitmap, compressionPercent, attachFile.getParentFile(), randomSeq + IMAGE_SUFFIX);
                    }
                }

                // The source is removed only after the re-encoded copy exists; from here on, later
                // steps use originalFile, which is now the new JPEG.
                attachFile.delete();

                originalFile = resizedFile;
                Log.d("file size: " + resizedFile.length());
            } catch (IOException e) {
                // Exceptions.propagate wraps the checked IOException in an unchecked one, so the
                // outer catch handles it like any other failure.
                throw Exceptions.propagate(e);
            }

            // The full-size bitmap is recycled as soon as the preview exists, so at most two large
            // bitmaps are held at a time.
            previewBitmap = ImageScalingUtils.createScaledBitmap(attachBitmap, PREVIEW_MAX_DIMENSIONS, PREVIEW_MAX_DIMENSIONS, ImageScalingUtils.ScalingLogic.FIT);
            attachBitmap.recycle();
            attachBitmap = null;
            if (previewBitmap == null) {
                throw new RuntimeException("previewBitmap is null");
            }

            try {
                previewFile = saveBitmapToFile(previewBitmap, 60, originalFile.getParentFile(), randomSeq + PREVIEW_SUFFIX);
                Log.d("preview size: " + previewFile.length());
            } catch (IOException e) {
                throw Exceptions.propagate(e);
            }

            // The thumbnail is scaled from the preview rather than from the full image, so it
            // works on the smaller bitmap.
            thumbBitmap = ImageScalingUtils.createScaledBitmap(previewBitmap, THUMB_MAX_DIMENSIONS, THUMB_MAX_DIMENSIONS, ImageScalingUtils.ScalingLogic.FIT);
            previewBitmap.recycle();
            previewBitmap = null;
            if (thumbBitmap == null) {
                throw new RuntimeException("thumbBitmap is null");
            }
            try {
                thumbFile = saveBitmapToFile(thumbBitmap, 50, originalFile.getParentFile(), randomSeq + THUMB_SUFFIX);
                Log.d("thumb size: " + thumbFile.length());
            } catch (IOException e) {
                throw Exceptions.propagate(e);
            }
            thumbBitmap.recycle();
            thumbBitmap = null;

            // вызываем метод родительского класса
            super.setFile(fileSizeLimit, attachFileName, attachFileDescription, originalFile, attachFileReturnedFrom, attachFileLocation);

        } catch (Throwable resultThrowable) {
            Log.e(resultThrowable);
            this.resultThrowable = resultThrowable;

            // Deletes every file written so far. If the parent's setFile failed, this also removes
            // the re-encoded image.
            if (originalFile != null && originalFile.exists()) {
                Log.e("error attachFile != null && exists");
                originalFile.delete();
            }
            if (previewFile != null && previewFile.exists()) {
                Log.e("error previewFile != null && exists");
                previewFile.delete();
            }
            if (thumbFile != null && thumbFile.exists()) {
                Log.e("error thumbFile != null && exists");
                thumbFile.delete();
            }
        } finally {
            // Bitmaps recycled on the normal path were set to null, so this frees only those left
            // behind by an exception.
            if (attachBitmap != null) {
                attachBitmap.recycle();
            }
            if (thumbBitmap != null) {
                thumbBitmap.recycle();
            }
            if (previewBitmap != null) {
                previewBitmap.recycle();
            }
        }
    }

    @Override
    public Drawable getThumbnail(Context context) {
        Log.called();

        try {
            // TODO сделать нормальный способ обновления с учётом того что может меняться фотка или будет несколько фоток у одной задачи, плюс исключения
            if (thumbDrawable == null) {
                // Reads the .thumb sibling once; the cached drawable is not refreshed if that file
                // changes later.
                thumbDrawable = new BitmapDrawable(BitmapFactory.decodeFile(getThumbPath()));
            }
            return thumbDrawable;
        } catch (Exception e) {
            // при ошибке декодирования миниатюры отправляем отметку и показываем стандартную иконку
            FabricUtils.logCustom("BUG", "URL", "http://crashes.to/s/6fb3b5fc565");
        }

        // Reached when decoding or creating the drawable throws; a custom event has been logged,
        // and the parent's default thumbnail is returned.
        return super.getThumbnail(context);
    }

    public boolean hasThumb() {
        // Reports only that a file is set; it does not check that the thumbnail exists on disk.
        return getFile() != null;
    }

    public String getThumbPath() {
        StringBuilder stringBuilder = new StringBuilder(getFile().getAbsolutePath());
        // Replaces the last ".jpg" and everything after it, so /dir/name.jpg becomes
        // /dir/name.thumb. A path without ".jpg" makes lastIndexOf return -1, and replace throws.
        return stringBuilder.replace(stringBuilder.lastIndexOf(IMAGE_SUFFIX), stringBuilder.length(), THUMB_SUFFIX).toString();
    }

    public String getPreviewPath() {
        StringBuilder stringBuilder = new StringBuilder(getFile().getAbsolutePath());
        return stringBuilder.replace(stringBuilder.lastIndexOf(IMAGE_SUFFIX), stringBuilder.length(), PREVIEW_SUFFIX).toString();
    }

    /**
     * Creates or truncates folder/filename, writes the bitmap as JPEG at the given 0–100 quality
     * and returns the file. Errors when opening or writing propagate as IOException, while an
     * error on close is ignored.
     */
    private File saveBitmapToFile(Bitmap bmp, int quality, File folder, String filename) throws IOException {
        File file = null;
        FileOutputStream out = null;

        try {
            file = new File(folder, filename);
            file.createNewFile();
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
           return file;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private int getRotationFromImage(String filepath) {
        int rotation = 0;

        try {
            ExifInterface ei = new ExifInterface(filepath);

            // A missing tag reads as normal orientation. Flipped and transposed orientations also
            // leave 0, and an unreadable file logs the IOException and returns 0.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

        } catch(IOException e) {
            Log.e(e);
        }

        return rotation;
    }

    private Bitmap rotateViaMatrix(Bitmap original, int angle)
    {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);

        // Filtering smooths the result; a 90 or 270 degree turn swaps the sides, so 2048x1536
        // becomes 1536x2048.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    private void addWatermarks(Bitmap bitmap, String[] watermarks, String[] watermarksForWideLabel, DisplayMetrics metrics) {
        // Both arrays must be non-empty; this check and the canvas checks below log and return
        // without drawing.
        if (watermarks.length == 0 || watermarksForWideLabel.length == 0) {
            Log.e("invalid watermarks length:" + watermarks.length + ", " + watermarksForWideLabel.length);
            return;
        }

        // Padding is 8 dp converted to pixels for the display density, with half of that used
        // vertically.
        int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        int vPadding = hPadding / 2;

        Canvas canvas = new Canvas(bitmap);

        float maxWidth = canvas.getWidth() - hPadding * 2;
        if (0 >= maxWidth) {
            Log.e("invalid maxTextWidth:" + maxWidth);
            return;
        }
        float bitmapHeight = canvas.getHeight();
        if (bitmapHeight <= vPadding) {
            Log.e("invalid bitmap height:" + bitmapHeight);
            return;
        }

        // Text is shrunk until it fits within half the bitmap width.
        float cutoffWidth = canvas.getWidth() / 2.0F;

        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, metrics));

        float lastTextY;
        int wmRowCount = 1;
        int maxTextSize = 24;
        int minTextSize = 8;

        // The loop stops before the last index, so the final entry of watermarks is not drawn.
        // Empty entries are skipped without using a row.
        for (int i = 0; i < watermarks.length - 1; i++) {
            String watermark = watermarks[i];

            if (watermark.equals("")) {
                continue;
            }

            float textWidth = paint.measureText(watermark);
            int currentTextSize = maxTextSize;

            // Steps down by 2 sp from 24 until the text fits cutoffWidth or reaches 8 sp; at 8 sp
            // it may still be wider.
            while (textWidth > cutoffWidth && currentTextSize > minTextSize) {
                currentTextSize -= 2;
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, currentTextSize, metrics));
                textWidth = paint.measureText(watermark);
            }

            // Row n's baseline is n × (vPadding + ascent height); with vPadding 4 px and a 20 px
            // ascent, rows sit at y = 24, 48, 72.
            lastTextY = (vPadding + Math.abs(paint.getFontMetrics().ascent) * 1) * wmRowCount;
            float lastTextLeft = hPadding;

            if (textWidth < maxWidth) {
                drawTextWithShadow(canvas, paint, watermark, lastTextLeft, lastTextY);
            } else {
                // Text too wide for one line uses the matching wide label. If that label holds
                // "###", the part before it gets its own row and the part after is wrapped,
                // indented by one more hPadding. Otherwise the original text is wrapped.
                String[] wideWms = watermarksForWideLabel[i].split("###");
                String watermarkToWrite;

                if (wideWms.length > 1) {
                    drawTextWithShadow(canvas, paint, wideWms[0], lastTextLeft, lastTextY);
                    wmRowCount++;
                    lastTextY = (vPadding + Math.abs(paint.getFontMetrics().ascent) * 1) * wmRowCount;
                    lastTextLeft += hPadding;
                    watermarkToWrite = wideWms[1];
                } else {
                    watermarkToWrite = watermark;
                }

                // Wrapping estimates an average character width from the measured watermark
                // instead of measuring each word.
                float symbolWidth = textWidth / watermarkToWrite.length();
                String[] arrOfWords = watermarkToWrite.split(" ");

                while (arrOfWords != null) //для перебора по строкам
                {
                    StringBuilder currentLine = new StringBuilder();
                    int j;

                    float concatWidth = 0; //ширина список слов в строке
                    int arr_len = arrOfWords.length;
                    // Words are added while the estimated width is below the space left after the
                    // indent, so the word that crosses the limit still lands on the current line.
                    for (j = 0; j < arr_len && (concatWidth < maxWidth - (lastTextLeft-hPadding)); j++) {
                        String tmp = arrOfWords[j];
                        concatWidth += tmp.length() * symbolWidth;

                        currentLine.append(tmp);
                        currentLine.append(" ");
                    }

                    String lineToWrite = currentLine.toString();
                    drawTextWithShadow(canvas, paint, lineToWrite, lastTextLeft, lastTextY);

                    // If words remain, the next row starts with the first word not yet written.
                    if (j >= arr_len) {
                        arrOfWords = null;
                    } else {
                        wmRowCount++;
                        lastTextY = (vPadding + Math.abs(paint.getFontMetrics().ascent) * 1) * wmRowCount;

                        arrOfWords = Arrays.copyOfRange(arrOfWords, j, arr_len);
                        arrOfWords = Arrays.copyOf(arrOfWords, arrOfWords.length);
                    }
                }
            }

            // Ends the watermark's last row, so the next watermark starts on a fresh row.
            wmRowCount++;
        }
    }

    private void drawTextWithShadow(Canvas canvas, Paint paint, String text, float left, float top) {
        // Draws the text twice at the same spot: first a white 8 px stroke as an outline, then a
        // red fill on top. The paint is left in the red fill state.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(8);
        paint.setStrokeWidth(8);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawText(text, left, top, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#FF0000"));
        canvas.drawText(text, left, top, paint);
    }

}
