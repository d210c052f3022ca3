/*
 * Exposes a text template entity's fields to views, with fallbacks when no entity is attached: an
 * id of -1 and empty strings for text. Display helpers build on the template's name and text to
 * produce labels.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel;

import android.content.Context;

import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;

public class TextTemplateViewModel extends AbstractGenericViewModel<TextTemplatesEntity> {
    public TextTemplateViewModel(Context context, TextTemplatesEntity data, AbstractViewModel.Listener listener) {
        super(context, data, listener);
    }

    public long getId() {
        return hasData() ? getData().getId() : -1;
    }

    public String getName() {
        return hasData() ? getData().getTemplateName() : "";
    }

    public String getNameForView() {
        if (hasData()) {
            // A template with an empty name is labelled with its text instead of an empty string.
            if (getData().getTemplateName().equals("")) {
                return getText();
            } else {
                return getData().getTemplateName();
            }
        }
        return "";
    }

    public String getNameForChip() {
        // Names longer than 20 characters are cut to 16 plus "...", which gives 19 characters. A
        // 25-character name becomes 19 characters, while a name of exactly 20 is left whole.
        if (getNameForView().length() > 20) {
            return getNameForView().substring(0, 16) + "...";
        }
        return getNameForView();
    }

    public String getText() {
        return hasData() ? getData().getTemplateText() : "";
    }

    @Override
    protected AbstractViewModel.Listener getListener() {
        return super.getListener();
    }
}
