/*
 * Adds a selection action to the shared form view model, so that a tapped list row reports its
 * form description entity to the listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.viewmodels;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.common.viewmodels.FormViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;

public class FormsAdapterItemViewModel extends FormViewModel implements AbstractBindableBindingHolder.Listener {

    public FormsAdapterItemViewModel(@NonNull final Context context, @NonNull final FormDescriptionEntity formDescriptionEntity, @NonNull final Listener listener) {
        super(context, formDescriptionEntity, listener);
    }

    /**
     * The binding lifecycle hooks need no work for this item.
     */
    @Override
    public void onBeforeBind() {
    }

    @Override
    public void onAfterBind() {
    }

    @Override
    public void onUnBind() {
    }

    @SuppressWarnings("UnusedParameters")
    public void onSelectClick(final View view) {
        // Without a listener the click does nothing; with one, the listener receives the entity
        // returned by getData().
        if (hasListener()) {
            getListener().onFormSelected(getData());
        }
    }

    /**
     * The constructor accepts only this nested Listener type, which is what this downcast relies
     * on for listeners set there.
     */
    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    public interface Listener extends AbstractViewModel.Listener {

        void onFormSelected(@NonNull FormDescriptionEntity formDescriptionEntity);

    }

}
