/*
 * Single-choice form item that picks one entry from the template's option list. The options are
 * split once in the constructor. onSelectClick shows them in a list dialog, stores the chosen
 * entry's text rather than its index, then refreshes the UI. getText shows that stored text.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.common.FormUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class SelectItemViewModel extends AbstractSelectTextItemViewModel {

    private final String[] items;

    public SelectItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                               @NonNull FormTemplateItemEntity itemTemplate,
                               @NonNull FormItemDraftEntity draftItem,
                               @NonNull List<FormTemplateItemConditionEntity> constraints,
                               int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
        List<String> options = FormUtils.stringToOptionList(getItemTemplate().getOptionList());
        // Built once from the template's option list as it stands at construction, and fixed for
        // the life of the item.
        items = options.toArray(new String[options.size()]);
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_NULL;
    }

    @Override
    public String getText() {
        return getValue();
    }

    @Override
    public int getSelectButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getClearButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getHintEnabled() {
        // Always on, so an item with no template hint still shows the default prompt.
        return true;
    }

    @Override
    public String getHint() {
        // An empty template hint is replaced by the default select prompt.
        return TextUtils.isEmpty(super.getHint())
                ? getString(R.string.fragment_form_constructor_item_select_default_hint)
                : super.getHint();
    }

    @Override
    public void onSelectClick(View view) {
        Log.fired();
        // Disabled items ignore taps, so no dialog opens.
        if (!isEnabled()) return;

        new AlertDialog.Builder(view.getContext(), R.style.AppTheme_Dialog)
                .setItems(items, (dialog, which) -> {
                    // which is the tapped row's index into items, so the stored value is always
                    // exactly one of the option strings.
                    setValue(items[which]);
                    updateUI();
                })
                .create()
                .show();
    }

    @Override
    public void onClearClick(View view) {
        // ignored
    }
}
