/*
 * Holds the preview image view and the selection-mark view of one list item. Both are looked up
 * once by id, so binding can set them without repeated findViewById calls.
 */
package ru.dorneza.android.apps.mobileemployees.feature.camera.camera.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * Создание основной View для превью в RecyclerView
 */
public class RVCameraHolder extends RecyclerView.ViewHolder {
    public ImageView photoPreview;
    public ImageView selectLabel;

    public RVCameraHolder(@NonNull View view){
        super(view);
        photoPreview = view.findViewById(R.id.phPreview);
        selectLabel = view.findViewById(R.id.selectLabel);
    }
}
