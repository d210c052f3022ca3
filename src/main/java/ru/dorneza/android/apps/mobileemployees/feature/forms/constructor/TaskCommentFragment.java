/*
 * Shows a task comment text box with a horizontal strip of attached files, built on
 * AttachmentsFragment, which supplies the attachment container, the service and the attach
 * methods. The attach button opens a bottom sheet. Its choices either add files through the
 * inherited attach methods or ask for the camera permission and launch the code scanner, whose
 * result replaces the comment text in onActivityResult. After each container change and each
 * resume, updateAttachmentsView rebuilds the adapter from the container. Each text edit
 * invalidates the host's options menu, so the host re-reads canSend and getCommentText and later
 * commits the container through commitAttachmentsContainer.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskCommentBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.AttachmentsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.adapter.AttachmentsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentFileViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.camera.CodeScannerActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;

public class TaskCommentFragment extends AttachmentsFragment {

    // the attachments' scan code: 4 is their "any file chosen"
    public static final int REQUEST_CODE_SCAN = AttachmentsFragment.REQUEST_CODE_SCAN;

    /**
     * Kept so that an explanation dialog still on screen is dismissed before a new one is built;
     * at most one is shown at a time.
     */
    private AlertDialog permissionsDialog;
    /**
     * Refilled from the container on every update and emptied in onDestroy.
     */
    private AttachmentsAdapter attachmentsAdapter;
    /**
     * Set in onCreateView; getCommentText and updateAttachmentsView read it, so they need the view
     * to exist first.
     */
    private FragmentTaskCommentBinding binding;

    public TaskCommentFragment() {
    }

    /**
     * The selection type goes into the arguments before the fragment is returned, so it survives
     * the framework re-creating the fragment.
     */
    public static TaskCommentFragment newInstance() {
        Bundle args = new Bundle();

        args.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_MULTIPLE);

        TaskCommentFragment fragment = new TaskCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_comment, container, false);

        attachmentsAdapter= new AttachmentsAdapter();
        ((LinearLayoutManager) binding.attachmentsRecyclerView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.attachmentsRecyclerView.setItemAnimator( new DefaultItemAnimator());
        binding.attachmentsRecyclerView.setAdapter(attachmentsAdapter);

        binding.attachButton.setOnClickListener((view) -> {
            showAttachmentSelectDialog();
        });

        // Every edit refreshes the host's menu, whose send item depends on canSend.
        binding.comment.addTextChangedListener(onTextWatcher);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        Log.called();
        super.onResume();
        // The fragment takes part in the options menu only while resumed; onPause turns it off
        // again.
        setHasOptionsMenu(true);

        // Rebuilding on every resume keeps the strip matched to the container even if the
        // container changed while the fragment was hidden.
        updateAttachmentsView();
    }

    @Override
    public void onPause() {
        super.onPause();
        setHasOptionsMenu(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties the adapter and closes the inherited container once the fragment is destroyed.
        attachmentsAdapter.clear();
        getAttachmentsContainer().close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The code read by the scanner becomes the comment's text, as in the task history's comment;
     * other results are attachments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scan results return here before super is called, so AttachmentsFragment never handles
        // this request code. A cancelled scan, or one without EXTRA_CODE, leaves the text as it
        // was.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_CODE")) {
                // Setting the text fires the text watcher, which in turn refreshes the host menu.
                binding.comment.setText(data.getStringExtra("EXTRA_CODE"));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Вызывается при прикреплении файлов.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onFileAttached(ArrayList<AttachmentFile> attachedFiles) {
        // The passed list is not used; the strip is rebuilt from the whole container instead.
        updateAttachmentsView();
    }

    /**
     * Only the text length counts, not attachments. For example, "" gives false, while a single
     * space gives true, because TextUtils.isEmpty does not trim.
     */
    public boolean canSend() {
        //allow send comment only with non empty comment.
        boolean can = !TextUtils.isEmpty(getCommentText());

        return can;
    }

    public String getCommentText(){
        // Reads the live EditText, so the result reflects the text at the moment of the call.
        return binding.comment.getText().toString();
    }

    public Observable<String> commitAttachmentsContainer() {
        // The emitted string is what the host stores as the comment's attachment container id.
        return getAttachmentsService().commitContainer(getAttachmentsContainer());
    }

    /**
     * Empty bodies let the anonymous listener below override only what it needs. The class stays
     * abstract, so the remaining interface methods must still be written by each subclass.
     */
    public abstract class AttachmentViewModelListener<T> implements AttachmentViewModel.Listener<T> {


        @Override
        public void onDeleteClick(T item) {
        }

        @Override
        public void onItemClick(T item) {
        }

        @Override
        public void onRequestPermission(String... permissions) {
        }

        @Override
        public void onUpdateUI() {
        }

        @Override
        public void onShowWait(boolean isWait) {
        }
    }

    /**
     * Handed to every AttachmentFileViewModel. Only delete acts: it removes the file from the
     * container and rebuilds the strip, while clicks and alerts are ignored.
     */
    private AttachmentViewModelListener<AttachmentFile> onAttachmentAbstractViewModelListener = new AttachmentViewModelListener<AttachmentFile>() {

        @Override
        public void onDeleteClick(AttachmentFile item) {
            getAttachmentsContainer().remove(item);
            updateAttachmentsView();
        }

        @Override
        public void onItemWithMimeTypeClick(AttachmentFile attachmentFile, String mimeType) {
        }

        @Override
        public void onShowAlertDialog(String message) {
        }
    };


    /**
     * Runs only while attached to an activity, because each view model is built with the activity.
     * It clears and re-adds all items so removed files disappear. A count of 0 hides the list
     * (GONE), and a count of 1 or more shows it.
     */
    private void updateAttachmentsView() {
        if (isAdded()) {
            if (getActivity() != null) {
                attachmentsAdapter.clear();
                for (AttachmentFile attachmentFile : getAttachmentsContainer()) {
                    attachmentsAdapter.add(new AttachmentFileViewModel(getActivity(), attachmentFile, onAttachmentAbstractViewModelListener));
                }
                attachmentsAdapter.notifyDataSetChanged();

                if (getAttachmentsContainer().count()>0) {
                    binding.attachmentsRecyclerView.setVisibility( View.VISIBLE);
                } else {
                    binding.attachmentsRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Отображает диалог выбора файла для прикрепления
     */
    private void showAttachmentSelectDialog() {
        BottomSheetActionsDialog dlg =
                BottomSheetActionsDialog.newInstance(R.menu.fragment_task_comments_attach);

        dlg.setItemSelectedListener(new BottomSheetActionsDialog.Listener() {
            @Override
            public boolean onPrepareOptionsMenu(Menu menu) {
                // Without any camera, the camera and code-reading items stay in the sheet but are
                // disabled.
                PackageManager pm = getContext().getPackageManager();

                // Check Front and Rear Camera
                boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

                menu.findItem(R.id.action_use_camera).setEnabled(hasCamera);
                menu.findItem(R.id.action_read_code).setEnabled(hasCamera);
                // Picking an image file is offered only when a camera exists and the server
                // setting is anything but 1. The form-sending and check-in entries of this menu
                // are always hidden here.
                menu.findItem(R.id.action_select_image_file).setVisible(hasCamera && Preferences.Server.getTaskCommentImageType() != 1);
                menu.findItem(R.id.action_send_form_as_comment).setVisible(false);
                menu.findItem(R.id.action_checkin).setVisible(false);
                return true;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Ids not listed return false, which leaves the selection unhandled.
                switch (item.getItemId()) {
                    case R.id.action_use_camera:
                        attachImageFromTestCamera(1);
                        return true;
                    case R.id.action_select_any_file:
                        attachFileFromStorage(ATTACHMENT_MIME_TYPE_ANY);
                        return true;
                    case R.id.action_select_image_file:
                        attachFileFromStorage(ATTACHMENT_MIME_TYPE_IMAGE);
                        return true;
                    case R.id.action_read_code:
                        scanCode();
                        return true;
                }
                return false;
            }
        });

        // A tap that arrives while the fragment is not resumed opens nothing.
        if (isResumed()) {
            dlg.show(getActivity().getSupportFragmentManager(), dlg.getTag());
        }
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void scanCode() {
        // Only a granted camera permission starts the scanner. It is started with
        // REQUEST_CODE_SCAN so the result reaches onActivityResult. A failure to launch is caught
        // and dropped.
        getRxPermissions()
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            startActivityForResult(new Intent(getActivity(), CodeScannerActivity.class), REQUEST_CODE_SCAN);
                        } catch (Exception e) {
                            //TODO: show dialog in activity
                        }
                    } else {
                        // At least one permission is denied
                        showPermissionsExplanationDialog(new Permission(Manifest.permission.CAMERA, granted, false));
                    }
                });
    }

    private void showPermissionsExplanationDialog(Permission permission) {
        if (isAdded()) {
            if (getActivity() != null) {
                if (permissionsDialog != null && permissionsDialog.isShowing()) {
                    permissionsDialog.dismiss();
                }

                // The message names the permission by its localized label with the first letter
                // capitalized. The positive button opens the app's permission settings.
                permissionsDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                        .setMessage(getString(R.string.permission_explanation_must_have_hard, getString(R.string.permission_explanation_must_have_permission_name_fromat, StringUtils.capitalize(PermissionsUtils.getPermissionLabel(getContext(), permission.name)))))
                        .setPositiveButton(R.string.settings, (dialog, which) -> SystemSettingsUtils.showApplicationPermissionsSettings(getActivity(), 6))
                        .create();
                permissionsDialog.show();
            }
        }
    }

    private TextWatcher onTextWatcher = new OnTextChangedListener() {

        @Override
        public void onTextChanged(Editable editable) {
            // Guards against edits arriving after detach, when getActivity could be null.
            if (!isAdded()) {
                return;
            }
            // Makes the host run onPrepareOptionsMenu again, where canSend is checked.
            getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Overridden with an empty body, so progress requests from the superclass show nothing here.
     */
    @Override
    public void showProgress(boolean isVisible) {
        //TODO: show progress for scan and load file
    }
}
