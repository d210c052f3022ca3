/*
 * Checks whether Google Play services are usable and, when they are not, posts the library's error
 * notification and, if an activity is given, shows the library's resolution dialog wrapped in a
 * DialogFragment on the UI thread. The status code reaches the fragment through its arguments
 * bundle under DIALOG_ERROR, so it is still there when the fragment is recreated.
 * REQUEST_GOOGLE_PLAY_SERVICES is the request code passed to that dialog, which callers can match
 * in their activity result handling.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class PlayServicesUtils {

    private static final String DIALOG_ERROR = "dialog_error";
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 9000;

    public static boolean isGooglePlayServicesAvailable(Context context, final FragmentActivity activity) {
        GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
        final int status = ga.isGooglePlayServicesAvailable(context);

        // Logged at error level on every call, including success.
        Log.e("Google Play Services status: " + status);

        if (status != ConnectionResult.SUCCESS) {
            ga.showErrorNotification(context, status);

            // Without an activity only the notification appears; the result is still false.
            if (activity != null) {
                try {
                    // Called on the UI thread, the runnable runs at once inside the try; from
                    // another thread it is queued and the catch covers only the posting.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorDialogFragment dialogFragment = new ErrorDialogFragment();

                            Bundle args = new Bundle();
                            args.putInt(DIALOG_ERROR, status);
                            dialogFragment.setArguments(args);

                            dialogFragment.show(activity.getSupportFragmentManager(), "errordialog");
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Kept public and static with an implicit no-argument constructor so the fragment manager can
     * recreate it; its only state is the arguments bundle.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are always set when the fragment is created by
            // isGooglePlayServicesAvailable.
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);

            return GoogleApiAvailability.getInstance().getErrorDialog(this.getActivity(), errorCode, REQUEST_GOOGLE_PLAY_SERVICES);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

        }

    }

}
