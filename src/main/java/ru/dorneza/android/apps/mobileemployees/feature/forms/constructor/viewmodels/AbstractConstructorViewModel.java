/*
 * Drives a form-filling screen. A subclass's loadModelData fills the shared template, item,
 * condition, form and draft-value fields; then updateModel, on the main thread, builds one item
 * view model per template item and feeds them to the adapter. Save and post first commit the
 * attachments container and pass its commit id to a service call, while delete calls the service
 * directly. Results go back through the Listener. One subscription field acts as the busy flag for
 * all four operations, and onStop cancels it. Conditions between items are evaluated after the
 * build and on each value change, and the recorded dependents get their rows refreshed with the
 * changed item.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsContainer;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapterBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.exception.UIException;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.AbstractItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.AttachmentItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DateItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.TextItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.TimeItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

import rx.Observable;
import rx.Subscription;

public abstract class AbstractConstructorViewModel extends AbstractViewModel {


	/**
	 * Passed with every template request made by getTemplateData.
	 */
	public static final String TAG_ABSTRACT_CONSTRUCTOR_VIEW_MODEL_GET_TEMPLATE = "TAG_ABSTRACT_CONSTRUCTOR_VIEW_MODEL_GET_TEMPLATE";


	// PUB
	
	public interface Listener extends AbstractViewModel.Listener {

		/**
		 * Sent at the end of each successful model build with the current isReadOnly result.
		 */
		void onFormReadOnly(boolean isReadOnly);
		/**
		 * needRetry is true only for load failures; save, post and delete always report false.
		 */
		void onFormError(Throwable error, boolean needRetry);
		void onFormSaved();
		void onFormPosted();
		void onFormDeleted();

		void onConfirmReload();

		void openCodeScanner(StringItemViewModel.CodeScannerCallback cb);
		void onSelectAttachment(AttachmentItemViewModel extendable);
		void onRequestPermission(String... permissions);
		void onOpenAttachment(String fileName);
		void onOpenAttachmentError();
		void onRemoveAttachment(AttachmentFile file);
	}


	public Throwable getLoadException() {
		return loadException;
	}

	public boolean hasLoadException() {
		return loadException != null;
	}
	
	public ItemsAdapter getAdapter() {
		return adapter;
	}

    public String getTitle() {
	    return template == null ? "" : getStringOrEmpty(template.getName());
    }

    public String getDescription() {
	    return template == null ? "" : getStringOrEmpty(template.getDescription());
    }

    public int getDescriptionVisibility() {
	    return template == null || TextUtils.isEmpty(template.getDescription()) ? View.GONE : View.VISIBLE;
    }

	public boolean isBusy() {
		// Inverse of RxUtils.isUnsubscribed on the single subscription that load, save, post and
		// delete all assign.
		return !RxUtils.isUnsubscribed(subscription);
	}

	public boolean canDelete() {
		// Deleting needs an existing draft whose id is not empty, and no operation in flight.
		return !isBusy() && form != null && form.isDraft() && !DataUtils.isIdEmpty(form.getId());
	}

	public boolean canSend() {
		return !isReadOnly() && !isBusy() && template != null && templateItems != null;
	}

	public boolean canSave() {
		final boolean isArchived = form != null && form.isArchived();
		return !isReadOnly() && !isBusy() && template != null && templateItems != null && !isArchived;
	}
	
	/**
	 * Before the first successful build the list is empty, so this returns false.
	 */
	public boolean isChanged() {
		for (AbstractItemViewModel viewModel : itemViewModels) {
			if (viewModel.isChanged()) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Only asks the listener to confirm a reload and refreshes the UI; this method itself loads
	 * nothing.
	 */
	public void onSwipeRefresh() {
		if (hasListener()) {
			getListener().onConfirmReload();
		}

		updateUI();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Loads until the items are built; later starts keep the already built items.
		if (template == null || itemViewModels.isEmpty()) {
			load(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancelling drops any pending result. A load cut off here has already cleared its data,
		// so the next onStart loads again.
		RxUtils.unsubscribe(subscription);
	}

	@Override
	public void updateData() {
		super.updateData();
		
		// Goes through load, so a request already running makes this a no-op.
		load(false);
	}

	public final void load(boolean isSubmitted) {
		// A call made while any operation runs is dropped, not queued.
		if (!RxUtils.isUnsubscribed(subscription)) {
			return;
		}

		// On failure the listener gets a retry flag, and all partly filled state is wiped,
		// including a template stored before the error.
		subscription = loadRx(isSubmitted).subscribe(aVoid -> {}, throwable -> {
			Log.e(throwable);
			showError(throwable, true);
			clearData();
		});
	}

	public final Observable<Void> loadRx(boolean isSubmitted) {
		// The returned observable is cold; load subscribes it, and other callers must subscribe it
		// themselves. doOnError sits upstream of the scheduler switch, so loadException is set
		// before the error reaches the subscriber.
		return loadModelData(isSubmitted)
			.doOnError(throwable -> loadException = throwable)
			.compose(RxUtils.applyIOToMainThreadSchedulers())
			.doOnNext(aVoid -> {
				Log.d("doOnNext: updateModel");
				// Runs after the scheduler switch, so items are built on the main thread.
				updateModel();
			})
			.doOnSubscribe(() -> {
				Log.d("doOnSubscribe");
				// Runs before the upstream work starts. getTemplateData appends into templateItems
				// and templateItemConditions, so without this clear a reload would duplicate every
				// item.
				clearData();
				updateUI();
			})
			.doOnUnsubscribe(() -> {
				Log.d("doOnUnsubscribe");
				updateUI();
			});
	}

	public final void save() {
		if (!RxUtils.isUnsubscribed(subscription)) {
			return;
		}

		setAttachmentsContainer(attachmentsContainer);
		// commitAttachmentsContainer emits a commit id, or null when there is no container, and
		// that value becomes saveModelData's commitId.
		subscription = commitAttachmentsContainer()
				.flatMap(this::saveModelData)
				.compose(RxUtils.applyIOToMainThreadSchedulers())
				.doOnSubscribe(() -> {
					Log.d("doOnSubscribe");
					updateUI();
				})
				.doOnUnsubscribe(() -> {
					Log.d("doOnUnsubscribe");
					updateUI();
				})
				.subscribe(aVoid -> {
					if (hasListener()) {
						getListener().onFormSaved();
					}
				}, throwable -> {
					Log.e(throwable);
					showError(throwable, false);
				});
	}
	
	public final void post() {
		// Validates every item instead of stopping at the first invalid one, so each invalid field
		// gets its error state before the list is redrawn.
		boolean isValid = true;

		for (AbstractItemViewModel viewModel : itemViewModels) {
			viewModel.validate();

			if (!viewModel.isValid()) {
				isValid = false;
			}
		}

		if (!isValid) {
			Alerts.showFillInAllFormFields(getContext());
			// Redraws all rows so the validation results set above become visible.
			adapter.notifyDataSetChanged();
		}

		// Unlike save and delete, post checks busyness only after validation, so validation still
		// runs while another operation is active. Post also commits attachments, but with
		// postModelData as the follow-up call.
		if (isValid && !isBusy()) {
			setAttachmentsContainer(attachmentsContainer);
			subscription = commitAttachmentsContainer()
					.flatMap(this::postModelData)
					.compose(RxUtils.applyIOToMainThreadSchedulers())
					.doOnSubscribe(() -> {
						Log.d("doOnSubscribe");
						updateUI();
					})
					.doOnUnsubscribe(() -> {
						Log.d("doOnUnsubscribe");
						updateUI();
					})
					.subscribe(aVoid -> {
						if (hasListener()) {
							getListener().onFormPosted();
						}
					}, throwable -> {
						Log.e(throwable);
						showError(throwable, false);
					});
		}
	}
	
	public final void delete() {
		if (!RxUtils.isUnsubscribed(subscription)) {
			return;
		}
		
		// Delete commits no attachments. The form is cleared as soon as the request starts and
		// stays cleared if the request fails.
		subscription = deleteModelData()
			.compose(RxUtils.applyIOToMainThreadSchedulers())
			.doOnSubscribe(() -> {
				Log.d("doOnSubscribe");
				clearData();
				updateUI();
			})
			.doOnUnsubscribe(() -> {
				Log.d("doOnUnsubscribe");
				updateUI();
			})
			.subscribe(aVoid -> {
				if (hasListener()) {
					getListener().onFormDeleted();
				}
			}, throwable -> {
				Log.e(throwable);
				showError(throwable, false);
			});
	}
	
	public void updateItemUI(AbstractItemViewModel itemViewModel) {
		if (!canUpdateItem(itemViewModel)) {
			return;
		}

		// Update dependent items
		final long itemId = itemViewModel.getItemTemplate().getId();
		// Holds the items found to depend on this one the last time applyConditions ran with it as
		// the source.
		final ArrayList<AbstractItemViewModel> listeners = dependencies.get(itemId);

		if (!CollectionUtils.isEmpty(listeners)) {
			for (AbstractItemViewModel listener : listeners) {
				// Each refresh is posted to the main looper, so calls made during a bind or layout
				// pass do not notify the RecyclerView directly.
				handler.post(() -> adapter.notifyItemChanged(listener.getPosition()));
			}
		}

		handler.post(() -> adapter.notifyItemChanged(itemViewModel.getPosition()));
	}

	/**
	 * Re-evaluates the other items' conditions against the new value before validating the changed
	 * item.
	 */
	public void itemValueChanged(AbstractItemViewModel itemViewModel) {
		applyConditions(itemViewModel);
		itemViewModel.validate();
	}

	public void selectAttachment(AttachmentItemViewModel extendable) {
		if (hasListener()) {
			getListener().onSelectAttachment(extendable);
		}
	}

	public void onRemoveAttachment(AttachmentFile file) {
		if (hasListener()) {
			getListener().onRemoveAttachment(file);
		}
	}

	public void requestPermission(String... permissions) {
		if (hasListener()) {
			getListener().onRequestPermission(permissions);
		}
	}

	public void showAttachmentImage(String fileName) {
		if (hasListener()) {
			getListener().onOpenAttachment(fileName);
		}
	}

	public void onOpenAttachmentError() {
		if (hasListener()) {
			getListener().onOpenAttachmentError();
		}
	}

	public void openCodeScanner(StringItemViewModel.CodeScannerCallback callback) {
		if (hasListener()) {
			getListener().openCodeScanner(callback);
		}
	}

	public boolean isReadOnly() {
		// A missing form counts as read-only, which is the case until updateModel creates or
		// receives one.
		return form == null || form.isArchived() || form.isSealed();
	}

	public void setAttachmentsContainer(AttachmentsContainer attachmentsContainer) {
		this.attachmentsContainer = attachmentsContainer;
	}

	public AttachmentsContainer getAttachmentsContainer() {
		return attachmentsContainer;
	}

	// PRIVATE

	protected final AttachmentsService attachmentsService;
	protected final FormsTemplatesService formsTemplatesService;
	protected final FormsService formsService;

	protected FormTemplateEntity template = null;
	protected final List<FormTemplateItemEntity> templateItems = new ArrayList<>();
	/**
	 * Conditions keyed by template item id, stored by getTemplateData in template item order.
	 */
	protected final LongSparseArray<List<FormTemplateItemConditionEntity>> templateItemConditions = new LongSparseArray<>();

	protected FormDescriptionEntity form = null;
	/**
	 * After updateModel this holds an entry for every template item, because lookforDraftItemValue
	 * appends an empty draft when none matches.
	 */
	protected final List<FormItemDraftEntity> formData = new ArrayList<>();
	/**
	 * Kept in the same order as templateItems and the adapter rows; each item's position is its
	 * index here.
	 */
	protected final List<AbstractItemViewModel> itemViewModels = new ArrayList<>();
	protected Throwable loadException = null;

	/**
	 * The busy flag shared by load, save, post and delete.
	 */
	private Subscription subscription;
	/**
	 * Bound to the main looper, so posted adapter notifications run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by source item template id. An entry is replaced only when a new evaluation finds at
	 * least one dependent.
	 */
	private LongSparseArray<ArrayList<AbstractItemViewModel>> dependencies = new LongSparseArray<>();
	private AttachmentsContainer attachmentsContainer;

	protected final ItemsAdapter adapter;


	/**
	 * Fills template, templateItems, templateItemConditions and, for an existing form, form and
	 * formData. updateModel runs on each emission.
	 */
	protected abstract Observable<Void> loadModelData(boolean isSubmitted);

	public AbstractConstructorViewModel(Context context, Listener listener) {
		super(context, listener);

		attachmentsService = new AttachmentsService(getUserSession());
		formsTemplatesService = new FormsTemplatesService(getUserSession());
		formsService = new FormsService(getUserSession());

		// createBindingHolderFactory is called from this constructor, so an override runs before
		// the subclass's own fields are assigned.
		adapter = new ItemsAdapter(createBindingHolderFactory());
	}
	
	protected Observable<Void> postModelData(String commitId) {
		// By default this sends nothing and emits a single null, so post reports success.
		// Subclasses chain their send after it.
		return Observable.just(null);
	}

	protected Observable<Void> saveModelData(String commitId) {
		// Stores the form and all draft values with the current time, the last known location and
		// the commit id. The returned entity is mapped to null.
		return formsService.addFormDraft(
				DateTimeManager.currentDate(),
				new Position(getManagers().getLocationsManager().getLastLocation()),
				form,
				formData,
				commitId)
				.map(formDescriptionEntity -> null);
	}

	protected Observable<Void> deleteModelData() {
		return formsService.deleteFormDraft(form)
			.map(formDescriptionEntity -> null);
	}

	protected Observable<Void> getTemplateData(long id) {
		return getTemplateData(id, false);
	}

	protected Observable<Void> getTemplateData(long id, boolean isSubmitted) {
		// A submitted reload forces the remote source; otherwise SOURCE_FIRST is used.
		return formsTemplatesService.getTemplate(id, isSubmitted ? BaseService.SOURCE_REMOTE : BaseService.SOURCE_FIRST, TAG_ABSTRACT_CONSTRUCTOR_VIEW_MODEL_GET_TEMPLATE)
			.flatMap(templateEntity -> {
				template = templateEntity;
				return formsTemplatesService.getTemplateItems(id);
			})
			.flatMap(items -> {
				templateItems.addAll(items);
				// concatMap fetches conditions one item at a time in template order, and toList
				// waits for all of them. The result is a single emission after every item's
				// conditions are stored.
				return Observable.from(items);
			})
			.concatMap(item -> formsTemplatesService.getTemplateItemConditions(item.getId())
				.doOnNext(conditions -> templateItemConditions.append(item.getId(), conditions)))
			.toList()
			.map(list -> null);
	}

	protected void createFormEntity() {
		// A new form gets only the template's id and name here; subclasses add more fields after
		// calling super.
		form = new FormDescriptionEntity(null);
		form.setFormTemplateId(template.getId());
		form.setName(template.getName());
	}

	protected ItemsAdapterBindingHolderFactory createBindingHolderFactory() {
		return new ItemsAdapterBindingHolderFactory();
	}


	// PRIVATE

	private void updateModel() {
		// Rejects a missing template or one whose id is below 1. Thrown inside doOnNext, this
		// becomes the load error that load reports with retry.
		if (template == null || template.getId() < 1) {
			throw new UIException(getString(R.string.fragment_form_constructor_error_template_is_null));
		}

		if (form == null) {
			createFormEntity();
		}

		// itemViewModels was emptied by clearData when the load subscribed, so positions assigned
		// below start at 0.
		adapter.clear();

		for (FormTemplateItemEntity itemTemplate : templateItems) {
			FormItemDraftEntity item = lookforDraftItemValue(itemTemplate);
			List<FormTemplateItemConditionEntity> conditions = templateItemConditions.get(itemTemplate.getId());

			AbstractItemViewModel itemViewModel;
			if (itemTemplate.getType() == FormTemplateItem.TYPE_STRING) {
				// The position is the current list size, the index this item is about to take. The
				// third template item, for example, gets 2.
				itemViewModel = new StringItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_TEXT) {
				itemViewModel = new TextItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_DATE) {
				itemViewModel = new DateItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_TIME) {
				itemViewModel = new TimeItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_INTEGER) {
				itemViewModel = new IntegerItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_DOUBLE) {
				itemViewModel = new DoubleItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_BOOLEAN) {
				itemViewModel = new BooleanItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_SELECT) {
				itemViewModel = new SelectItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_PICTURE) {
				itemViewModel = new PictureItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else if (itemTemplate.getType() == FormTemplateItem.TYPE_FILE_ANY) {
				itemViewModel = new FileItemViewModel(this, itemTemplate, item, conditions, itemViewModels.size());
			}
			else {
				throw new UIException(getString(R.string.fragment_form_constructor_error_wrong_template_item));
			}

			itemViewModels.add(itemViewModel);
			adapter.add(itemViewModel);
		}

		// Conditions run only after every item exists, because an item can depend on one later in
		// the list.
		for (AbstractItemViewModel itemViewModel : itemViewModels) {
			applyConditions(itemViewModel);
		}

		if (hasListener()) {
			// Reported after the form is guaranteed to exist, so the value reflects its archived
			// and sealed flags.
			getListener().onFormReadOnly(isReadOnly());
		}
	}

	private FormItemDraftEntity lookforDraftItemValue(FormTemplateItemEntity itemTemplate) {
		for (FormItemDraftEntity formItemDraftEntity : formData) {
			// Matched by template item id; the draft's type is then overwritten with the
			// template's current type.
			if (itemTemplate.getId() == formItemDraftEntity.getFormTemplateItemId()) {
				formItemDraftEntity.setType(itemTemplate.getType());
				return formItemDraftEntity;
			}
		}

		// Gives the item an empty value and adds it to formData, so that a later save includes it.
		final FormItemDraftEntity emptyEntity = new FormItemDraftEntity(null, 0L, itemTemplate.getId(), itemTemplate.getType(), "", "", "", "");
		formData.add(emptyEntity);

		return emptyEntity;
	}

	/**
	 * Linear scan that returns null when there is no container or no match. attachmentItemId must
	 * be non-null, because equals is called on it.
	 */
	public AttachmentFile lookForAttachmentFile(String attachmentItemId) {
		if (attachmentsContainer == null) {
			return null;
		}

		for (AttachmentFile file : attachmentsContainer) {
			if (attachmentItemId.equals(file.getAttachmentItemId())) {
				return file;
			}
		}

		return null;
	}

	private void applyConditions(AbstractItemViewModel sourceItem) {
		Long itemId = sourceItem.getItemTemplate().getId();
		ArrayList<AbstractItemViewModel> listeners = new ArrayList<>();

		for (AbstractItemViewModel itemViewModel : itemViewModels) {
			if (itemViewModel != sourceItem) {
				// Each other item evaluates its conditions against sourceItem, and those returning
				// a positive count become its dependents.
				if (itemViewModel.applyConditions(sourceItem) > 0) {
					listeners.add(itemViewModel);
				}
			}
		}

		// An empty result leaves any earlier entry for this source in place.
		if (listeners.size() > 0) {
			dependencies.put(itemId, listeners);
		}
	}

	private void clearData() {
		// Resets all loaded state but leaves dependencies and the attachments container as they
		// are.
		adapter.clear();

		loadException = null;
		
		template = null;
		templateItems.clear();
		templateItemConditions.clear();

		itemViewModels.clear();

		form = null;
		formData.clear();
	}
	
	private void showError(Throwable throwable, boolean isNeedRetry) {
		if (hasListener()) {
			getListener().onFormError(throwable, isNeedRetry);
		}
	}

	private Observable<String> commitAttachmentsContainer() {
		// Without a container the commit id is null.
		if (attachmentsContainer == null) {
			return Observable.just(null);
		}

		return attachmentsService.commitContainer(attachmentsContainer);
	}
	
	private boolean canUpdateItem(AbstractItemViewModel itemViewModel) {
		// Refreshes are skipped for a null item or before any items are built.
		return itemViewModel != null && !CollectionUtils.isEmpty(itemViewModels);
	}

	@Override
	protected Listener getListener() {
		return (Listener) super.getListener();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
	}
	
	
}
