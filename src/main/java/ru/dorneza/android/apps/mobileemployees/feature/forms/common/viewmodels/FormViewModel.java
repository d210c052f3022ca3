/*
 * Adapts one form description entity for display: its name, a subtitle read from the entity's
 * metadata, a formatted modification date, and visibility and icon choices for the draft,
 * pending-sync and sync-error states. The metadata is parsed into meta whenever data is assigned,
 * in the constructor and in setData, so the getters read a cached copy instead of reparsing. With
 * no data, every getter returns an empty string, View.GONE or a null drawable.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.common.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;

public class FormViewModel extends AbstractGenericViewModel<FormDescriptionEntity> {

    /**
     * Parsed form of the entity's metadata; null exactly when the last assigned data was absent.
     */
    private Metadata meta;

    public FormViewModel(Context context, FormDescriptionEntity data, AbstractViewModel.Listener listener) {
        super(context, data, listener);
        // Runs after super so the parse sees the data the base constructor just stored.
        updateMetaData();
    }

    /**
     * Overriding setData keeps meta in step with each new entity, so getSubtitle never reads a
     * previous form's metadata.
     */
    @MainThread
    @Override protected void setData(@Nullable FormDescriptionEntity data) {
        super.setData(data);
        updateMetaData();
    }

    public String getName() {
        if (!hasData()) return "";
        return getStringOrEmpty(getData().getName());
    }

    public String getSubtitle() {
        if (meta == null) return "";
        // A missing key yields the empty default, which in turn hides the subtitle through
        // getSubtitleVisibility.
        return meta.getString("METADATA_FORM_TASK_TITLE", "");
    }

    public int getSubtitleVisibility() {
        if (!hasData()) return View.GONE;
        // Visibility follows the subtitle text itself, so a form whose metadata lacks a task title
        // shows no subtitle row.
        return UIUtils.visibleOrGone(getSubtitle());
    }

    public String getDate() {
        if (!hasData()) return "";
        return TextFormatUtils.formatDateTime(getContext(), getData().getModificationDate());
    }

    public int getDraftVisibility() {
        if (!hasData()) return View.GONE;
        return getData().isDraft() ? View.VISIBLE : View.GONE;
    }

    public Drawable getSentOrDraftDrawable() {
        if (!hasData()) return null;
        final int iconRes = getData().isDraft() ? R.drawable.ic_form_draft : R.drawable.ic_form_sent;
        return AppCompatResources.getDrawable(getContext(), iconRes);
    }

    public int  getSyncProgressVisibility(){
        if (!hasData()) return View.GONE;
        // Shown only for a non-draft form that has neither an id nor a urn yet; a draft never
        // shows it, whatever its id.
        return !getData().isDraft() && DataUtils.isIdEmpty(getData().getFormDescriptionId())
                && TextUtils.isEmpty(getData().getUrn())
                ? View.VISIBLE : View.GONE;
    }

    public int getSyncErrorVisibility(){
        if (!hasData()) return View.GONE;
        // Any non-zero fail count, including a negative one, shows the error marker.
        return getData().getSyncFailCount() != 0 ? View.VISIBLE : View.GONE;
    }

    private void updateMetaData() {
        meta = hasData() ? new Metadata(getData().getMetadata()) : null;
    }
}
