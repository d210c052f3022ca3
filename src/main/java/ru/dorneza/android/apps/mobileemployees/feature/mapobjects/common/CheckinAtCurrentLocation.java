/*
 * Asks the user to confirm a check-in in an OK/Cancel dialog and, on OK, sends the check-in
 * message through the messages manager, but only when a last location fix exists and location
 * mocking is not detected; a finished alert then confirms it. askForCheckin checks that the
 * fragment is attached and has a context before it builds the dialog. The OK listener calls
 * doCheckin, which checks the fragment again because the user may answer after it has detached.
 * The applicant value is only logged.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.messages.MessagesManager;

public class CheckinAtCurrentLocation {

	/**
	 * Values for the CheckinApplicant annotation; they only tag the log line written when the
	 * check-in is sent.
	 */
	public static final int CHECKIN_ON_MAP = 0;
	public static final int CHECKIN_ON_OBJECTS_LIST = 1;

	/**
	 * Source-only IntDef, so lint limits the applicant argument to the two constants while callers
	 * still pass a plain int.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({CHECKIN_ON_MAP, CHECKIN_ON_OBJECTS_LIST})
	public @interface CheckinApplicant {
	}

	public void askForCheckin(@NonNull final BaseFragment fragment, final Managers managers, @CheckinApplicant final int checkinApplicant) {
		if (cantInteractWithUser(fragment)) return;
		final Context context = fragment.getContext();
		if (context == null || managers == null) return;
		// The text is read here, while the context is known to be valid, and the same string is
		// sent as the check-in message.
		final String message = context.getString(R.string.fragment_checkins_checkin_dialog_msg);
		new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
				.setTitle(R.string.fragment_object_checkin_dialog_title)
				.setMessage(R.string.fragment_checkins_checkin_dialog_msg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// The managers are looked up at click time, and doCheckin returns quietly
						// if either is null.
						doCheckin(fragment, managers.getMessagesManager(), managers.getLocationsManager(), checkinApplicant, message);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create()
				.show();
	}

	private void doCheckin(@NonNull final BaseFragment fragment, final MessagesManager messagesManager, final LocationsManager locationsManager, @CheckinApplicant final int checkinApplicant, final String message) {
		if (messagesManager == null) return;
		if (locationsManager == null) return;
		if (cantInteractWithUser(fragment)) return;
		final Context context = fragment.getContext();
		// Without any fix the user gets a toast and nothing is sent.
		if (locationsManager.getLastLocation() == null) {
			String errMsg = context.getString(R.string.error_location_fix_failed);
			ToastsUtils.showToast(context, errMsg);
			return;
		}
		// A mocked location blocks the check-in and shows the mocking alert instead.
		if (locationsManager.isLocationMocking()) {
			Alerts.showLocationsMocking(context);
			return;
		}
		Log.i("post checkin for:" + checkinApplicant);
		messagesManager.sendMessage(message, null, null);

		Alerts.showCheckinFinished(context);
	}

	/**
	 * True when the fragment is null, not added, or has no context; both entry points stop on it
	 * before touching the context.
	 */
	private boolean cantInteractWithUser(@Nullable final BaseFragment fragment) {
		return fragment == null || !fragment.isAdded() ||
				fragment.getContext() == null;
	}
}
