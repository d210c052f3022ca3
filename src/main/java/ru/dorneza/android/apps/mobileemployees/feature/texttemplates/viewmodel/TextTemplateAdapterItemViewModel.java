/*
 * View model for one row of the template list. It narrows the base listener to a Listener that
 * receives row clicks together with the row's entity.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel;

import android.content.Context;
import android.view.View;

import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;

public class TextTemplateAdapterItemViewModel extends TextTemplateViewModel {

    public interface Listener extends AbstractViewModel.Listener {
        void onItemClicked(TextTemplateAdapterItemViewModel itemViewModel, TextTemplatesEntity data);
    }

    public TextTemplateAdapterItemViewModel(Context context,
                                            TextTemplatesEntity data,
                                            Listener listener) {
        super(context, data, listener);
    }

    @Override
    protected Listener getListener() {
        // The constructor accepts only a Listener, so this cast matches the object that was passed
        // in.
        return (Listener) super.getListener();
    }

    public void syncToDataBase() {}

    public void onClickItem(View v) {
        Log.fired();
        // When no listener is attached, the click is ignored.
        if (hasListener()) {
            getListener().onItemClicked(this, getData());
        }
    }
}
