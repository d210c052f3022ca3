/*
 * Shows error and status messages to the user as toasts or as an error dialog. Each fixed-message
 * helper skips a null context and shows a long toast from a string resource. Throwable errors pass
 * from the fragment and activity overloads down to the five-argument method. That method first
 * filters out errors that should stay silent, then turns the rest into readable text. It then
 * either builds a dialog with a support button or shows a short toast.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.NoSuchElementException;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.support.SupportActivity;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

public class Alerts {
    public static void showCheckinFinished(Context context) {
        if (context == null) {
            return;
        }
        ToastsUtils.showToast(context, R.string.objects_checking_finished, true);
    }

    public static void showFillInAllFormFields(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.fragment_form_constructor_error_required_toast, true);
    }

    public static void showLocationsMocking(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.notification_tracking_mock_locations, true);
    }

    public static void showNetworkError(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_network, true);
    }

    public static void showNoApplicationCamera(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_camera_application_not_found, true);
    }

    public static void showNoApplicationViewFile(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_view_file_application_not_found, true);
    }

    public static void showFileTypeNotSupported(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_attachment_media_not_supported, true);
    }

    public static void showFileAttachmentFailed(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_file_attachment_open, true);
    }

    public static void showNoApplicationFileChooser(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_file_chooser_not_found, true);
    }

    public static void showUnexpectedError(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_default, true);
    }

    public static void showAttachmentCreationFailedError(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, R.string.error_file_attachment_creation_failed, true);
    }

    public static void showFileTooLargeError(Context context, String fileName) {
        if (context == null) {
            return;
        }

        // The file name fills a placeholder in the resource text, so the toast names the file that
        // was too large.
        ToastsUtils.showToast(context, context.getResources().getString(R.string.error_file_attachment_too_large, fileName), true);
    }

    public static void showNotAllowedMimeTypeError(Context context) {
        if (context == null) {
            return;
        }

        ToastsUtils.showToast(context, context.getResources().getString(R.string.error_file_attachment_not_allowed_mime_type), true);
    }

    public static AlertDialog showHumanErrorForThrowable(final Fragment fragment, final Throwable throwable) {
        return showHumanErrorForThrowable(fragment, throwable, false);
    }

    public static AlertDialog showHumanErrorForThrowable(final Fragment fragment, final Throwable throwable, final Boolean showDialog) {
        // A fragment that is not attached has no activity to show anything in, so nothing is shown
        // and null is returned.
        if (!fragment.isAdded()) {
            return null;
        }

        return showHumanErrorForThrowable(fragment.getActivity(), throwable, showDialog);
    }

    public static AlertDialog showHumanErrorForThrowable(final FragmentActivity activity, final Throwable throwable) {
        return showHumanErrorForThrowable(activity, throwable, false);
    }

    public static AlertDialog showHumanErrorForThrowable(final FragmentActivity activity, final Throwable throwable, final Boolean showDialog) {
        // The defaults make the dialog cancellable and give the OK button no listener of its own.
        return showHumanErrorForThrowable(activity, throwable, showDialog, true, null);
    }

    /**
     * Returns the dialog only when one was actually shown. Both the toast path and a filtered-out
     * error return null, so callers must check before using the result.
     */
    public static AlertDialog showHumanErrorForThrowable(final FragmentActivity activity, final Throwable throwable, final Boolean showDialog, final Boolean cancelable, final DialogInterface.OnClickListener buttonPositive) {
        if (!shouldShow(activity, throwable)) {
            return null;
        }

        // The activity is passed so the formatter can resolve localized resource text for the
        // error.
        final String message = TextFormatUtils.getHumanErrorForThrowable(activity, throwable);

        if (showDialog) {
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_error_title)
                    .setMessage(message)
                    .setNeutralButton(R.string.activity_main_action_mailto_support, (di, which) -> {
                        // The neutral button opens the support screen from the same activity that
                        // hosts the dialog.
                        activity.startActivity(new Intent(activity, SupportActivity.class));
                    })
                    .setPositiveButton(android.R.string.ok, buttonPositive)
                    .setCancelable(cancelable)
                    .create();

            dialog.show();
            return dialog;
        }

        // Without a dialog, the same message appears as a short toast.
        ToastsUtils.showToast(activity, message);
        return null;
    }

    /**
     * Returns false for a missing activity, for NoSuchElementException, and for API call failures
     * whose code is in the session and subscriber list below. Every other throwable returns true.
     */
    private static boolean shouldShow(FragmentActivity activity, Throwable throwable) {
        if (activity == null) {
            return false;
        }
        if (throwable instanceof NoSuchElementException) {
            return false;
        }

        if (throwable instanceof MethodCallException) {
            final int code = ((MethodCallException) throwable).getCode();
            // These codes mark an ended, invalid or displaced session, or a missing subscriber.
            // Such failures are dropped here without any message to the user.
            if (code == ApiErrors.SESSION_EXPIRED || code == ApiErrors.SESSION_ID_NOT_FOUND || code == ApiErrors.SESSION_TIMED_OUT || code == ApiErrors.SESSION_LOGOUT_USER
                    || code == ApiErrors.SESSION_LOGOUT_BY_USER || code == ApiErrors.SESSION_TERMINATED || code == ApiErrors.SUBSCRIBER_NOT_FOUND || code == ApiErrors.SESSION_ERROR_LOGIN_FROM_ANOTHER_DEVICE) {
                return false;
            }
        }
        return true;
    }

    private Alerts() {
        // Throwing makes even a reflective instantiation of this static-only holder fail.
        throw new AssertionError();
    }
}
