package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.text.TextUtils;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ObjectUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItemCondition;

/**
 * Abstract bindable view model for mobile form item.
 */
public abstract class AbstractItemViewModel extends AbstractViewModel implements AbstractBindableBindingHolder.Listener, IItemViewModel {
    /**
     * Parent constructor view model; receives value changes and UI updates and answers read-only
     * state.
     */
    private final AbstractConstructorViewModel constructorViewModel;
    private final FormTemplateItemEntity itemTemplate;
    private final FormItemDraftEntity itemData;
    private final List<FormTemplateItemConditionEntity> conditions;
    private final int position;
    /**
     * Value captured at construction, the reference point for isChanged.
     */
    private final String initialValue;
    private String validationErrorMessage = null;
    private final Metadata metadata;
    /**
     * Stays false until a visibility condition targets this item; while false the item is always
     * active.
     */
    private boolean conditionVisibilityApply = false;
    private boolean conditionVisibilityResult = false;

    public AbstractItemViewModel(final AbstractConstructorViewModel constructorViewModel, final FormTemplateItemEntity itemTemplate,
                                 final FormItemDraftEntity itemData, final List<FormTemplateItemConditionEntity> conditions,
                                 final int position) {
        // Throws if constructorViewModel or itemData is null, since both are read here.
        super(constructorViewModel.getContext(), null);
        this.constructorViewModel = constructorViewModel;
        this.itemTemplate = itemTemplate;
        this.itemData = itemData;
        this.conditions = conditions;
        this.initialValue = itemData.getValue();
        this.position = position;
        this.metadata = new Metadata(itemData.getMetadata());
    }

    // bindings support

    @Override
    public String getName() {
        if (TextUtils.isEmpty(itemTemplate.getName())) {
            return "";
        }
        return itemTemplate.getName();
    }

    @Override
    public String getHint() {
        if (TextUtils.isEmpty(itemTemplate.getPlaceholder())) {
            return "";
        }
        return itemTemplate.getPlaceholder();
    }

    @Override
    public String getErrorMessage() {
        if (TextUtils.isEmpty(validationErrorMessage)) {
            return "";
        }
        return validationErrorMessage;
    }

    @Override
    public int getVisibility() {
        // Items hidden by a visibility condition are GONE, not INVISIBLE, so they take no space.
        return UIUtils.visibleOrGone(isActive());
    }

    @Override
    public boolean isEnabled() {
        return !constructorViewModel.isReadOnly();
    }

    @Override
    public boolean getHintEnabled() {
        return !TextUtils.isEmpty(itemTemplate.getPlaceholder());
    }

    @Override
    public boolean getErrorEnabled() {
        return !TextUtils.isEmpty(validationErrorMessage);
    }

    // default implementations

    public int getType() {
        return itemTemplate.getType();
    }

    public boolean isSubTypeEnabled() {
        // sub type 1 enables the extra item mode
        return itemTemplate.getSubType() != null && itemTemplate.getSubType() == FormTemplateItem.SUBTYPE_STRING_WITH_CODE_SCANNER;
    }

    public String getValue() {
        if (TextUtils.isEmpty(itemData.getValue())) {
            return "";
        }
        return itemData.getValue();
    }

    public String getItemDataAttachmentFileName() {
        return itemData.getFileName();
    }

    public String getItemDataAttachmentMimeType() {
        return itemData.getMimeType();
    }

    public int getPosition() {
        return position;
    }

    // actions

    public boolean isValid() {
        // A hidden item always counts as valid, so required fields hidden by a condition never
        // block sending.
        return !isActive() || !getErrorEnabled();
    }

    /**
     * Returns {@code true} if value of this item was changed against default.
     * @return {@code true} if value of this item was changed against default
     */
    public boolean isChanged() {
        // Null and empty values both read as "", so changing null to "" is not a change.
        return !ObjectUtils.equals(getInitialValue(), getValue());
    }

    /**
     * Checks only required-with-no-value; subclasses may add checks. Resets any previous error
     * first.
     */
    public boolean validate() {
        validationErrorMessage = null;
        if (isRequired() && !hasValue()) {
            validationErrorMessage = getContext().getString(R.string.fragment_form_constructor_error_required);
            return false;
        }
        return true;
    }

    /**
     * Executes conditions code with items checking with the given value item.
     * @param conditionValueItem item whose value is checked by the conditions
     * @return id of item with applied condition.
     */
    public long applyConditions(AbstractItemViewModel conditionValueItem) {
        // Null conditions are logged and treated as not applied, unlike an empty list, which also
        // returns -1 without logging.
        if (conditions == null) {
            FabricUtils.logCustom("CONDITIONS_ARE_NULL");
            return -1; // not applied
        }
        boolean applied = false;
        for (FormTemplateItemConditionEntity condition : conditions) {
            // Only conditions tied to the given item are evaluated; for several visibility
            // conditions, the last match wins.
            if (condition.getConditionalItemId() == conditionValueItem.itemTemplate.getId()) {
                // Value comparison is case sensitive; an empty value compares as "".
                boolean valuesEquals = conditionValueItem.getValue().equals(condition.getValue());
                // operation 0: equals, 1: not equals
                boolean operationResult = (valuesEquals && condition.getOperation() == FormTemplateItemCondition.OPERATION_EQUAL)
                        || (!valuesEquals && condition.getOperation() == FormTemplateItemCondition.OPERATION_NOT_EQUAL);
                // condition type 0: visibility
                if (condition.getType() == FormTemplateItemCondition.TYPE_VISIBLE) {
                    conditionVisibilityApply = true;
                    conditionVisibilityResult = operationResult;
                }
                applied = true;
            }
        }
        // Returns this item's template id when any condition matched, -1 otherwise.
        return applied ? getItemTemplate().getId() : -1;
    }

    public FormTemplateItemEntity getItemTemplate() {
        return itemTemplate;
    }

    // Utils

    @Override
    protected void updateUI() {
        constructorViewModel.updateItemUI(this);
    }

    protected AbstractConstructorViewModel getConstructorViewModel() {
        return constructorViewModel;
    }

    // Implementation

    /**
     * Returns {@code true} of item have some non empty value.
     * @return {@code true} of item have some non empty value
     */
    protected boolean hasValue() {
        return !TextUtils.isEmpty(getValue());
    }

    /**
     * Sets item value and attachment descriptors.
     * NOTE: value can be null for not attachment
     * @param value value or in URN or UUID form for attachment
     * @param attachmentFileName attachment file name or ""
     * @param attachmentMimeType attachment file type or ""
     */
    protected void setItemData(String value, String attachmentFileName, String attachmentMimeType) {
        itemData.setFileName(attachmentFileName);
        itemData.setMimeType(attachmentMimeType);
        setValue(value);
    }

    /**
     * Sets the given value for the item.
     * @param value the given value
     */
    protected void setValue(String value) {
        // A null value always writes and notifies; an equal non-null value is ignored so listeners
        // do not fire again.
        if (value == null || !value.equals(itemData.getValue())) {
            itemData.setValue(value);
            constructorViewModel.itemValueChanged(this);
        }
    }

    /**
     * Returns {@code true} if field is required.
     * @return {@code true} if field is required
     */
    protected boolean isRequired() {
        return itemTemplate.getIsRequired();
    }

    /**
     * Returns error message for not valid value, that is an empty string for default.
     * @return error message for not valid value
     */
    protected String getTemplateValidationErrorMessage() {
        String res = itemTemplate.getValidationErrorMessage();
        if (TextUtils.isEmpty(res)) {
            return "";
        }
        return res;
    }

    /**
     * Sets validation error message, that is used with items binding of properties.
     * @param errorMessage validation error message or null
     */
    protected void setValidationErrorMessage(String errorMessage) {
        validationErrorMessage = errorMessage;
    }

    /**
     * Return initial value of the item.
     * @return initial value
     */
    protected final String getInitialValue() {
        if (TextUtils.isEmpty(initialValue)) {
            return "";
        }
        return initialValue;
    }

    /**
     * Returns metadata of field internal data.
     * @return metadata of field internal data
     */
    protected Metadata getMetadata() {
        return metadata;
    }

    /**
     * Updates metadata of field internal data.
     */
    protected void updateMetadata() {
        // Metadata edits live only in the local copy until this writes them back to the item data.
        itemData.setMetadata(metadata.toString());
    }

    /**
     * Returns {@code true} if view model is active.
     * This cam be used with items visibility in condition engine.
     * @return {@code true} if view model is active
     */
    private boolean isActive() {
        // Active when no visibility condition applies, or the last applied one passed.
        return !conditionVisibilityApply || conditionVisibilityResult;
    }

    // AbstractBindableBindingHolder.Listener

    @Override
    public void onBeforeBind() {

    }

    @Override
    public void onAfterBind() {

    }

    @Override
    public void onUnBind() {

    }
}
