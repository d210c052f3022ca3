/*
 * Gives each AbstractConstructorViewModel.Listener callback declared here an empty body. A
 * subclass therefore overrides only the form, attachment or UI events it handles, and the rest are
 * silently ignored.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.listeners;

import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.AttachmentItemViewModel;

/**
 * Заглушка для интерфейса AbstractConstructorViewModel.Listener.
 */
public abstract class CustomFieldsListener implements AbstractConstructorViewModel.Listener {

    @Override
    public void onOpenAttachment(String attachmentId){}

    @Override
    public void onOpenAttachmentError(){}

    @Override
    public void onSelectAttachment(AttachmentItemViewModel attachmentViewModel){}

    @Override
    public void onRemoveAttachment(AttachmentFile fileViewModel){}


    @Override
    public void onFormSaved(){}

    @Override
    public void onFormPosted(){}

    @Override
    public void onFormDeleted(){}

    /**
     * By default an error is dropped regardless of showMessage, so a subclass must override this
     * for failures to be reported.
     */
    @Override
    public void onFormError(Throwable e, boolean showMessage){}


    @Override
    public void onUpdateUI(){}

    @Override
    public void onShowWait(final boolean visible){}

    @Override
    public void onShowAlertDialog(final String message){}

    @Override
    public void onConfirmReload(){}

    /**
     * By default nothing is requested from the system, so the form receives no permission result
     * unless a subclass overrides this.
     */
    @Override
    public void onRequestPermission(String... permissions){}

}
