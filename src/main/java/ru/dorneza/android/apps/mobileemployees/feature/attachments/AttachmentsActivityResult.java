/*
 * Builds the system file-picker request and reads back what the picker returned.
 * createFileSelectionIntent prepares an ACTION_GET_CONTENT intent. The constructor wraps the
 * onActivityResult arguments, and getUris merges the multi-select ClipData items with the single
 * getData() Uri. API-level checks keep ClipData from being touched below Jelly Bean.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

import ru.dorneza.android.apps.mobileemployees.common.util.files.AllowedMimeTypes;

public class AttachmentsActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public static Intent createFileSelectionIntent(int pkgsCount, int attachmentsType) {
        boolean useCommonSelector = (pkgsCount != 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(useCommonSelector ? "*/*" : "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && useCommonSelector)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, AllowedMimeTypes.allowedMimeTypes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && attachmentsType == 1 && intent.getType().equalsIgnoreCase("image/*"))
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    public AttachmentsActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getCode() {
        return requestCode;
    }

    public boolean badResult() {
        return resultCode != Activity.RESULT_OK;
    }

    public boolean hasNoClipData() {
        // This is true on every pre-Jelly Bean device, because ClipData cannot be read there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || data == null || data.getClipData() == null;
    }

    public boolean hasNoData() {
        return data == null || data.getData() == null;
    }

    /**
     * A Uri present both in ClipData and in getData() is added only once.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ArrayList<Uri> getUris() {
        ArrayList<Uri> result = new ArrayList<>();
        // ClipData items come first, in the order the picker returned them, and the getData() Uri
        // is appended last.
        if (hasClipData()) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                result.add(item.getUri());
            }
        }

        if (hasData() && !result.contains(data.getData()))
            result.add(data.getData());

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("requestCode:")
               .append(requestCode)
               .append(", resultCode:")
               .append(resultCode)
               .append(", intent.Uri:")
               .append(hasNoData() ? null : data.getData().toString());
        // Below Jelly Bean the ClipData part is left out of the text entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            builder
               .append(", intent.ClipData:")
               .append(hasNoClipData() ? null : getClipData().toString());
        return builder.toString();
    }

    private boolean hasData() {
        return data != null && data.getData() != null;
    }

    private boolean hasClipData() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data != null && data.getClipData() != null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private ClipData getClipData() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? null : data.getClipData();
    }

}
