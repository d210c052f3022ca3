/*
 * Pairs a photo file with a selected flag; its fields and constructor are package-private.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera.camera;

import java.io.File;

public class PhotoResultInfo {
    File filePath;
    Boolean isSelected;

    PhotoResultInfo(File filePath, boolean isSelected) {
        this.filePath = filePath;
        this.isSelected = isSelected;
    }
}
