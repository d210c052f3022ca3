/*
 * Attachment form item for images. Select and clear use the inherited attachment flow, and clear
 * also refreshes the UI. The "attachment" binding adapter either shows a placeholder or loads the
 * image through Picasso, resized to fit the view. A tap opens the same address the adapter loads.
 * That address prefers a local thumbnail file and otherwise points at the session's photo download
 * URL plus the stored value.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentImage;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

/**
 * Attachment item for images, shown through the app's shared Picasso instance with placeholder
 * and error drawables.
 */
public class PictureItemViewModel extends AttachmentItemViewModel {
    /**
     * Field initializers and initializer blocks run in textual order after the superclass
     * constructor, so the session and the context are already available to each of these fields.
     */
    private final String photoDownloadUrl; {
        photoDownloadUrl = getUserSession().getAuthInfo().photoDownloadUrl;
    }

    /**
     * Shown when there is no image address, and used as Picasso's placeholder while loading.
     */
    private final Drawable emptyDrawable; {
        emptyDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_placeholder_image);
    }
    /**
     * Shown by Picasso when a load fails.
     */
    private final Drawable errorDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_placeholder_image_broken_variant);
    private final Picasso picasso; {
        // The app's shared instance; each load reports its failure back to the item through
        // onImageLoadFailed.
        picasso = Picasso.with(getContext());
    }

    public PictureItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                                @NonNull FormTemplateItemEntity itemTemplate,
                                @NonNull FormItemDraftEntity draftItem,
                                @NonNull List<FormTemplateItemConditionEntity> constraints,
                                int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
    }

    @Override
    public int getClearButtonVisibility() {
        return UIUtils.visibleOrInvisible(hasValue());
    }

    @Override
    public int getSelectButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onSelectClick(View v) {
        selectAttachment();
    }

    @Override
    public void onClearClick(View v) {
        removeAttachment();
        updateUI();
    }

    @BindingAdapter("attachment")
    public static void viewModelBinder(ImageView view, PictureItemViewModel viewModel) {
        String urn = viewModel.getPicassoUrn();
        // An empty address skips Picasso and shows the empty drawable at once.
        if (TextUtils.isEmpty(urn)) {
            view.setImageDrawable(viewModel.emptyDrawable);
        } else {
            // fit scales the request to the view's measured size, and centerCrop fills it without
            // distortion by cropping any overflow. The error callback lets the item react to a
            // failed load, on top of showing errorDrawable.
            viewModel.picasso
                    .load(urn)
                    .placeholder(viewModel.emptyDrawable)
                    .error(viewModel.errorDrawable)
                    .fit()
                    .centerCrop()
                    .into(view, new Callback.EmptyCallback() {
                        @Override
                        public void onError() {
                            viewModel.onImageLoadFailed();
                        }
                    });
        }
    }

    public void onAttachmentClick(View v) {
        showOrDownloadAttachment(getPicassoUrn());
    }

    private String getPicassoUrn() {
        // Guards the cast below: a non-image item throws rather than failing the cast.
        if (!isForImage()) throw new IllegalArgumentException("attachment must be of type AttachmentImage");

        AttachmentImage attachmentImage = (AttachmentImage) getAttachmentFile();
        String url = "";
        // A local file is used only when it has a thumbnail. Otherwise, with a stored value of 42
        // the result is photoDownloadUrl + "42/", and with neither the result is empty.
        if (attachmentImage != null && attachmentImage.hasThumb()) {
            url = "file://" + attachmentImage.getThumbPath();
        } else if (hasValue()) {
            // No local thumbnail, fall back to the download link
            url = photoDownloadUrl + getValue() + "/";
        }
        Log.d("image urn:" + url);
        return url;
    }
}
