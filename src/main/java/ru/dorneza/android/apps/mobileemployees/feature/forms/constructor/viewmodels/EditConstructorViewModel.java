/*
 * Loads an already saved form for editing and then posts the edited result. loadModelData runs in
 * strict sequence: it fetches the form by formId, fetches its item data, fetches its attachments
 * container when there is one, and then loads the form's template. Each later step reads the form
 * stored by the first step. postModelData runs the inherited post first, then inserts forms that
 * have no URN according to their purpose and saves forms that have a URN as an edit, reducing the
 * result to a Void signal.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsContainer;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;

import rx.Observable;
import rx.functions.Func1;

/**
 * ViewModel for editing existing one form.
 */
public class EditConstructorViewModel extends AbstractConstructorViewModel {
    /**
     * Identifies the form fetched at the start of loadModelData and stays fixed for the life of
     * the view model.
     */
    private final long formId;

    public EditConstructorViewModel(Context context, long formId, Listener listener) {
        super(context, listener);
        this.formId = formId;
    }

    /**
     * Each step is chained with flatMap, so it starts only after the previous one emits; the form
     * must be assigned in the first step before the later steps read it.
     */
    @Override
    protected Observable<Void> loadModelData(final boolean refresh) {
        return formsService.getForm(formId)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .flatMap(new Func1<FormDescriptionEntity, Observable<List<FormItemDraftEntity>>>() {
                    @Override
                    public Observable<List<FormItemDraftEntity>> call(FormDescriptionEntity data) {
                        // Stored in the shared form field, which the attachment step, the template
                        // step and postModelData all read.
                        form = data;
                        // The refresh flag reaches only this item data fetch, not the template
                        // load below.
                        return formsService.getFormData(form, refresh)
                                .compose(RxUtils.<List<FormItemDraftEntity>>applyIOToMainThreadSchedulers());
                    }
                }).flatMap(new Func1<List<FormItemDraftEntity>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<FormItemDraftEntity> data) {
                        // Clearing first makes a reload replace the item list rather than append
                        // to it.
                        formData.clear();
                        formData.addAll(data);
                        if (TextUtils.isEmpty(form.getAttachmentContainerId())) {
                            // Emitting a single null, rather than completing empty, keeps the
                            // chain going; with an empty Observable the next flatMap would never
                            // run and the template would not load.
                            return Observable.just(null);
                        }
                        return new AttachmentsService(getUserSession()).getContainer(getContext(), form.getAttachmentContainerId())
                                .map(new Func1<AttachmentsContainer, Void>() {
                                    @Override
                                    public Void call(AttachmentsContainer container) {
                                        setAttachmentsContainer(container);
                                        return null;
                                    }
                                });
                    }
                }).flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void anItVoid) {
                        // The template id comes from the loaded form, not from a constructor
                        // argument.
                        return getTemplateData(form.getFormTemplateId())
                                .compose(RxUtils.<Void>applyIOToMainThreadSchedulers());
                    }
                });
    }

    @Override
    protected Observable<Void> postModelData(String attachmentContainerId) {
        // The save below starts only after the inherited post emits.
        return super.postModelData(attachmentContainerId)
                .flatMap(new Func1<Void, Observable<FormDescriptionEntity>>() {
                    @Override
                    public Observable<FormDescriptionEntity> call(Void anIt) {
                        // edit or insert
                        if (TextUtils.isEmpty(form.getUrn())) {
                            // insert by selected purpose (2: check-in, 1: task status update)
                            if (form.getFormPurpose().intValue() == 2)  {
                                // send check in message with message form for position
                                return formsService.addFormForMessage(DateTimeManager.currentDate(),
                                        new Position(getManagers().getLocationsManager().getLastLocation()),
                                        getContext().getString(R.string.fragment_form_constructor_action_checkin_msg, template.getName()),
                                        DeviceMonitorManager.getAddInfo(),
                                        form, formData, attachmentContainerId);
                            }
                            if (form.getFormPurpose().intValue() == 1) {
                                // send new status with message form for position
                                return formsService.addFormForTaskStatus(DateTimeManager.currentDate(),
                                        new Position(getManagers().getLocationsManager().getLastLocation()),
                                        form, formData,
                                        null, // no comment text
                                        null, // no comment attachments container
                                        attachmentContainerId);
                            }
                            // Any other purpose fails the stream instead of saving; for example,
                            // purpose 3 emits an IllegalStateException with the message
                            // "Unsupported form purpose: 3".
                            return Observable.error(new IllegalStateException("Unsupported form purpose: " + form.getFormPurpose()));
                        }
                        // Reached whenever the form already has a URN, whatever its purpose; the
                        // current date and last known location go with the edit.
                        return formsService.addFormForEdit(DateTimeManager.currentDate(),
                                new Position(getManagers().getLocationsManager().getLastLocation()),
                                form, formData,
                                attachmentContainerId);
                    }
                }).map(new Func1<FormDescriptionEntity, Void>() {
                    // The saved entity is dropped so callers get the same Observable<Void> shape
                    // as the base method.
                    @Override
                    public Void call(FormDescriptionEntity formEntity) {
                        return null;
                    }
                });
    }
}
