/*
 * Shows an editable form whose view model comes from the hosting activity, and turns the view
 * model's callbacks into dialogs, pickers, scans, toasts and calls back to the host. The host must
 * implement Listener, which onAttach checks. onCreate then asks the host for the view model,
 * passing this fragment as the view model's listener, and onCreateView binds that model to the
 * layout, so the model must exist before the view is built. Attachment picks record the requesting
 * item in requestedAttachmentViewModel, start the inherited camera or storage flow, and hand the
 * returned files to that item in onFileAttached. Back press and reload ask for confirmation only
 * when the form has changed, while deleting a draft always asks.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentFormConstructorBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.AttachmentsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.camera.CodeScannerActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.TaskConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.AttachmentItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

/**
 * Extends AttachmentsFragment to reuse its camera, storage-picker and attachments-container
 * support, and implements the view model's Listener so the view model can drive this UI.
 */
public class FormConstructorFragment extends AttachmentsFragment implements AbstractConstructorViewModel.Listener {

    /**
     * Contract the host activity must fulfil: it supplies the view model and receives the form's
     * outcomes, which this fragment forwards only while a listener is attached.
     */
    public interface Listener extends BaseFragment.Listener {
        /**
         * Called once from onCreate with this fragment as the argument; a null result makes
         * onCreateView throw.
         */
        AbstractConstructorViewModel getFormConstructorViewModel(@NonNull AbstractConstructorViewModel.Listener listener);

        void onFormSaved();

        void onFormPosted();

        void onFormDeleted();

        void onFormError(@Nullable Throwable error, final boolean needToExit);

        void onFormCanceled();

        void onFormReadOnly(final boolean isReadOnly);
    }

    /**
     * Argument keys filled only by the five-argument newInstance.
     */
    private static final String                                      EXTRA_TEMPLATE_ID              = "EXTRA_TEMPLATE_ID";
    private static final String                                      EXTRA_TASK_ID                  = "EXTRA_TASK_ID";
    private static final String                                      EXTRA_NEW_TASK_STATUS          = "EXTRA_NEW_TASK_STATUS";
    private static final String                                      EXTRA_IS_REQUIRED              = "EXTRA_IS_REQUIRED";
    private static final String                                      EXTRA_NEED_COMMENT_FOR_STATUS  = "EXTRA_NEED_COMMENT_FOR_STATUS";
                                                                                                    
    /**
     * Obtained from the host in onCreate; every form action, state query and lifecycle call is
     * delegated to it.
     */
    protected AbstractConstructorViewModel                           abstractConstructorViewModel;
    protected TaskConstructorViewModel                               taskConstructorViewModel;
    /**
     * Created in onCreateView, so showProgress and onUpdateUI need the view to exist.
     */
    protected FragmentFormConstructorBinding                         binding;

    /**
     * The form item waiting for a picked file; it is set just before the camera or picker starts
     * and is consumed and reset to null by setAttachmentFiles, so results that arrive while it is
     * null are dropped.
     */
    protected AttachmentItemViewModel                                requestedAttachmentViewModel   = null;
    /**
     * Set by openCodeScanner and invoked from onActivityResult when a scan succeeds.
     */
    StringItemViewModel.CodeScannerCallback codeScannerCallback = null;

    /**
     * Kept so that a newer permission explanation can dismiss one that is still showing, leaving
     * at most one visible.
     */
    private AlertDialog                                              permissionsDialog;

    public static
    FormConstructorFragment newInstance(final long templateId, final long taskId, final int newTaskStatus, boolean isRequired, boolean needCommentForStatus) {
        final Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_SINGLE);
        arguments.putLong(EXTRA_TEMPLATE_ID, templateId);
        arguments.putLong(EXTRA_TASK_ID, taskId);
        arguments.putInt(EXTRA_NEW_TASK_STATUS, newTaskStatus);
        arguments.putBoolean(EXTRA_IS_REQUIRED, isRequired);
        arguments.putBoolean(EXTRA_NEED_COMMENT_FOR_STATUS, needCommentForStatus);
        if ( templateId == -1 || taskId == -1 || newTaskStatus == -1 ) throw new IllegalArgumentException("templateId:" + templateId + ", taskId:" + taskId + ", newStatus:" + newTaskStatus);

        final FormConstructorFragment fragment = new FormConstructorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static
    FormConstructorFragment newInstance() {
        final Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_SINGLE);

        final FormConstructorFragment fragment = new FormConstructorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            setListener((Listener) context);
        }
        else {
            throw new ListenerNotImplementedException(context, Listener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);

        if (! hasListener()) {
            throw new IllegalStateException("listener == null");
        }

        if (getArguments() == null) {
            throw new IllegalStateException("Fragment arguments is null");
        }

        abstractConstructorViewModel = getListener().getFormConstructorViewModel(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.called();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_constructor, container, false);
        // Checked after inflation, so a host that returned null fails here rather than during
        // binding.
        if (abstractConstructorViewModel == null ) {
            throw new IllegalStateException("viewModel == null");
        }

        binding.setViewModel(abstractConstructorViewModel);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setNestedScrollingEnabled(false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        Log.called();
        super.onStart();
        // Starts the view model's own onStart only after the fragment's start, and onStop below
        // mirrors it.
        abstractConstructorViewModel.onStart();
    }

    @Override
    public void onStop() {
        Log.called();
        super.onStop();
        abstractConstructorViewModel.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes the hasListener guards below skip forwarding once the
        // fragment is detached.
        setListener(null);
    }

    @Override
    public void onFileAttached(ArrayList<AttachmentFile> list) {
        Log.called();
        setAttachmentFiles(list);
    }

    @Override
    public void showProgress(boolean show) {
        // Uses the swipe-refresh spinner as the progress indicator.
        binding.swipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only scan results are handled here. A cancelled or failed scan returns before super, so
        // the parent never sees it; any other request code, and a successful scan, reach super.
        switch (requestCode) {
            case REQUEST_CODE_SCAN: {
                if ( resultCode != Activity.RESULT_OK ) {
                    return;
                }
                // A result without EXTRA_CODE is ignored, and the callback is not invoked.
                if ( data.hasExtra("EXTRA_CODE") ) {
                    codeScannerCallback.onCodeScanned(data.getStringExtra("EXTRA_CODE"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // AbstractConstructorViewModel.Listener

    @Override
    public void onUpdateUI() {
        // Re-evaluates every binding expression, then, only while attached, asks the activity to
        // rebuild its options menu.
        binding.invalidateAll();
        if (isAdded() && getActivity() != null ) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onSelectAttachment(AttachmentItemViewModel itemViewModel) {
        // если у атрибута включён подтип, то запускаем камеру, иначе показываем диалог выбора
        if (itemViewModel.isSubTypeEnabled()) {
            // The view model's container is copied into the fragment before picking, so new files
            // land in the same container that setAttachmentFiles hands back to the view model.
            if (abstractConstructorViewModel.getAttachmentsContainer()!=null) {
                setAttachmentsContainer(abstractConstructorViewModel.getAttachmentsContainer());
            }
            requestedAttachmentViewModel = itemViewModel;
            attachImageFromTestCamera(1);
        } else {
            showAttachmentSelectDialog(itemViewModel);
        }
    }

    @Override
    public void onRemoveAttachment(AttachmentFile attachmentFile) {
        // Removes from the fragment's container, which setAttachmentFiles also shares with the
        // view model.
        getAttachmentsContainer().remove(attachmentFile);
    }

    @Override
    public void onRequestPermission(String...permissions) {
        // requestEach emits one result per permission name; each denied one opens the explanation
        // dialog, replacing any dialog still shown, and stream errors are only logged.
        getRxPermissions()
                .requestEach(permissions)
                .subscribe(p -> { if (! p.granted) {
                            showPermissionsExplanationDialog(p);
                        } },
                        Log::e);
    }

    @Override
    public void onOpenAttachment(String uriString) {
        // Does nothing while detached. An empty string shows the failure alert, and a path that
        // does not exist returns silently.
        if (! isAdded() || getActivity() == null ) {
            return;
        }

        if (TextUtils.isEmpty(uriString)) {
            onOpenAttachmentError();
            return;
        }
        Log.d("uri:" + uriString);
        try {
            final File file = new File(Uri.parse(uriString).getPath());
            if (! file.exists()) {
                return;
            }
            final Uri uri = FileUtils.getFileUri(getActivity(), file);
            // The type comes from the file extension; an unknown one opens as a JPEG image.
            final String knownType = FileUtils.getMimeTypeByExtension(FileUtils.getExtension(file));
            final String mimeType = knownType != null ? knownType : "image/jpg";
            startActivityForUri(uri, mimeType);
        } catch (Exception ignored) {}
    }

    @Override
    public void onOpenAttachmentError() {
        if (isAdded() && getActivity() != null ) {
            Alerts.showFileAttachmentFailed(getContext());
        }
    }

    @Override
    public void openCodeScanner(StringItemViewModel.CodeScannerCallback callback) {
        // The callback is stored before the permission request, so it is in place when
        // onActivityResult delivers the scanned code.
        this.codeScannerCallback = callback;
        getRxPermissions()
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (! granted) {
                        // A Permission is built by hand with granted false so the same explanation
                        // dialog used by onRequestPermission can be shown.
                        showPermissionsExplanationDialog(
                                new Permission(Manifest.permission.CAMERA, granted, false));
                    } else {
                        try {
                            startActivityForResult(new Intent(getActivity(), CodeScannerActivity.class),
                                    REQUEST_CODE_SCAN);
                        } catch (Exception ignored) {}
                    }
                });
    }

    @Override
    public void onShowWait(boolean wait) {
        // not implemented
    }

    @Override
    public void onShowAlertDialog(String error) {
        // not implemented
    }

    @Override
    public void onConfirmReload() {
        // Reload asks for confirmation only when the form has unsaved changes.
        confirmToReload();
    }

    @Override
    public void onFormError(@Nullable Throwable error, boolean needToExit) {
        // Passes the error and the exit flag to the host unchanged, and only while a listener is
        // attached.
        if (hasListener() ) {
            getListener().onFormError(error, needToExit);
        }
    }

    @Override
    public void onFormSaved() {
        // Each outcome first shows its own toast and then notifies the host, as do onFormPosted
        // and onFormDeleted below.
        ToastsUtils.showToast(getActivity(), R.string.fragment_forms_saved);
        if (hasListener() ) {
            getListener().onFormSaved();
        }
    }

    @Override
    public void onFormPosted() {
        ToastsUtils.showToast(getActivity(), R.string.fragment_forms_sent);
        if (hasListener() ) {
            getListener().onFormPosted();
        }
    }

    @Override
    public void onFormDeleted() {
        ToastsUtils.showToast(getActivity(), R.string.fragment_forms_draft_deleted);
        if (hasListener() ) {
            getListener().onFormDeleted();
        }
    }

    @Override
    public void onFormReadOnly(boolean isReadOnly) {
        if ( hasListener() ) {
            getListener().onFormReadOnly(isReadOnly);
        }
    }

    // BaseFragment

    @Override
    public boolean onBackPressed() {
        // Returns true only when the form is unchanged. It returns false when detached, or after
        // showing the dialog, which then decides what happens.
        return confirmToExit();
    }

    /**
     * These state checks delegate straight to the view model.
     */
    public boolean canSend() {
        return abstractConstructorViewModel.canSend();
    }
    public boolean canSave() {
        return abstractConstructorViewModel.canSave();
    }
    public boolean canDelete() {
        return abstractConstructorViewModel.canDelete();
    }
    public void save() { abstractConstructorViewModel.save(); }
    public void post() { abstractConstructorViewModel.post(); }
    /**
     * Unlike save and post, delete goes through a confirmation dialog first.
     */
    public void delete() { confirmToDeleteDraft(); }

    /**
     * Yes tells the host the form was cancelled, Save calls the view model's save, and No just
     * closes the dialog.
     */
    private boolean confirmToExit() {
        if (! isAdded() || getActivity() == null ) {
            return false;
        }
        if (! abstractConstructorViewModel.isChanged() ) {
            return true;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        builder.setMessage(R.string.fragment_form_constructor_dialog_ask_back);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            if ( hasListener() ) {
                getListener().onFormCanceled();
            }
        });
        builder.setNeutralButton(R.string.save, (dialog, which) -> abstractConstructorViewModel.save());
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
        return false;
    }

    /**
     * load(true) runs at once when the form is unchanged; otherwise it runs only after Yes.
     */
    private void confirmToReload() {
        if (! isAdded() || getActivity() == null ) {
            return;
        }
        if (abstractConstructorViewModel.isChanged() ) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
            builder.setMessage(R.string.fragment_form_constructor_dialog_ask_refresh);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> abstractConstructorViewModel.load(true));
            builder.setNegativeButton(R.string.no, null);
            builder.create().show();
        } else {
            abstractConstructorViewModel.load(true);
        }
    }

    /**
     * Always asks; the result of a confirmed delete comes back through onFormDeleted.
     */
    private void confirmToDeleteDraft() {
        if ( ! isAdded() || getActivity() == null ) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_warning_title);
        builder.setMessage(R.string.fragment_form_constructor_dialog_ask_delete);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> abstractConstructorViewModel.delete());
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    private void showAttachmentSelectDialog(@NonNull final AttachmentItemViewModel itemViewModel) {
        // The container is shared here as in onSelectAttachment, before either branch picks files.
        if (abstractConstructorViewModel.getAttachmentsContainer()!=null) {
            setAttachmentsContainer(abstractConstructorViewModel.getAttachmentsContainer());
        }

        // this attachment type is picked straight from storage, without the camera/file choice
        if (itemViewModel.getType() == FormTemplateItem.TYPE_FILE_ANY) {
            this.requestedAttachmentViewModel = itemViewModel;
            attachFileFromStorage(ATTACHMENT_MIME_TYPE_ANY);
            return;
        }

        // The choices come from a menu resource shown as a bottom sheet.
        final BottomSheetActionsDialog dialog = BottomSheetActionsDialog.newInstance(R.menu.fragment_form_constructor_image);
        dialog.setItemSelectedListener(new BottomSheetActionsDialog.Listener() {

            @Override
            public boolean onPrepareOptionsMenu(Menu menu) {
                // The camera item stays enabled if either a back or a front camera feature is
                // present.
                final PackageManager pm = FormConstructorFragment.this.getContext().getPackageManager();
                final boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
                final MenuItem menuItemUseCamera = menu.findItem(R.id.action_use_camera);
                menuItemUseCamera.setEnabled(hasCamera);
                return true;
            }

            @Override
            public boolean onOptionsItemSelected(@NonNull MenuItem item) {
                // Both actions store the item before starting, so the returned files reach it; any
                // other menu id returns false.
                switch ( item.getItemId() ) {
                    case R.id.action_use_camera: {
                        requestedAttachmentViewModel = itemViewModel;
                        attachImageFromTestCamera(1);
                        return true;
                    }
                    case R.id.action_select_image_file: {
                        requestedAttachmentViewModel = itemViewModel;
                        attachFileFromStorage(ATTACHMENT_MIME_TYPE_IMAGE);
                        return true;
                    }
                }
                return false;
            }
        });
        // Needs an attached activity, because this method has no isAdded guard.
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
    }

    private void showPermissionsExplanationDialog(@NonNull final Permission p) {
        if (! isAdded() || getActivity() == null ) {
            return;
        }
        // Dismissing the old dialog before building the new one keeps only one explanation on
        // screen.
        if (permissionsDialog != null && permissionsDialog.isShowing() ) {
            permissionsDialog.dismiss();
        }
        // The message wraps the permission's label, capitalized, in the explanation text; the
        // positive button opens the app's permission settings.
        permissionsDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setMessage(getString(R.string.permission_explanation_must_have_hard,
                        getString(R.string.permission_explanation_must_have_permission_name_fromat,
                        StringUtils.capitalize(PermissionsUtils.getPermissionLabel(getActivity(), p.name)))))
                .setPositiveButton(R.string.settings, (dialog, which) ->
                            SystemSettingsUtils.showApplicationPermissionsSettings(getActivity(), 6))
                .create();
        permissionsDialog.show();
    }

    /**
     * With no waiting item the files are ignored. Otherwise the container is shared with the view
     * model, each file goes to the same item in list order, and the item is cleared, even for an
     * empty list.
     */
    private void setAttachmentFiles(ArrayList<AttachmentFile> list) {
        if (requestedAttachmentViewModel == null) {
            return;
        }
        abstractConstructorViewModel.setAttachmentsContainer(getAttachmentsContainer());
        int index = 0;
        for (AttachmentFile f : list) {
            Log.d("attachment #" + index + ", name:" + f.getName() + ", type:" + f.getType() + ", uuid:" + f.getUuid());
            requestedAttachmentViewModel.setAttachmentFile(f);
            ++index;
        }
        Log.d("attachments count:" + getAttachmentsContainer().count());
        requestedAttachmentViewModel = null;
    }

    /**
     * FileUtils prepares the intent before the data and type are set together; if no app can
     * handle it, an alert is shown instead of starting it.
     */
    private void startActivityForUri(final Uri uri, final String mimeType) {

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUtils.setupIntent(getActivity(), intent, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) { // no app to handle this intent
            Alerts.showNoApplicationViewFile(getActivity());
            return;
        }

        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    /**
     * Null until onCreate has obtained the model from the host.
     */
    public AbstractConstructorViewModel getCurrentModel() {
        return abstractConstructorViewModel;
    }
}
