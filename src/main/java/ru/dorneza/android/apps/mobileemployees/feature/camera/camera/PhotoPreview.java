/*
 * Pairs a preview bitmap with a mutable selected flag, as one entry of a photo preview list.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera.camera;

import android.graphics.Bitmap;

public class PhotoPreview {
    public Bitmap preview;
    public Boolean isSelected;

    PhotoPreview(Bitmap preview, boolean isSelected) {
        this.preview = preview;
        this.isSelected = isSelected;
    }
}
