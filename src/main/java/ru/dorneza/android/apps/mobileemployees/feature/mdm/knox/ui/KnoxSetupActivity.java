/*
 * Runs a one-screen setup flow that first gets device-admin rights through the system
 * add-device-admin screen and then activates a license through the MDM engine. It shows a start
 * screen, a waiting overlay and a finish screen. The isSetupInProgress flag is the shared state:
 * startSetup sets it, finishSetup clears it, and it survives recreation through the saved-instance
 * bundle so onResume can resume doSetup. Progress is fed back into doSetup from the admin activity
 * result, from a license event on the event bus and from onResume. The bus subscription lasts only
 * from onResume to onPause.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityKnoxSetupBinding;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxUtils;

//-----------------------------------------------------------------------------------------

public class KnoxSetupActivity extends BaseActivity
{
	/**
	 * Matched in onActivityResult. Any other request code, or a result other than RESULT_OK, ends
	 * the setup without the finish screen.
	 */
	public static final int ADD_DEVICE_ADMIN_REQUEST = 1;
	private static final String IS_SETUP_IN_PROGRESS_KEY = "IS_SETUP_IN_PROGRESS";
	private KnoxMdmEngine knoxEngine;
	/**
	 * True from the button press until finishSetup. It is restored in onCreate, so a recreated
	 * activity resumes the setup in onResume instead of showing the start screen.
	 */
	private boolean isSetupInProgress = false;
	private ActivityKnoxSetupBinding binding;

	//-----------------------------------------------------------------------------------------

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		Log.called();
		super.onCreate(savedInstanceState);
		// The theme is chosen before the content view is inflated, so the layout is built with
		// that style.
		setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_knox_setup);

		knoxEngine = KnoxUtils.getEngine(getManagers().getMdmManager());
		binding.button.setOnClickListener(view -> onButtonClick());

		// The overlay starts hidden; onResume decides whether to show it.
		binding.waitingOverlay.show(false);
		if (savedInstanceState != null)
		{
			isSetupInProgress = savedInstanceState.getBoolean(IS_SETUP_IN_PROGRESS_KEY, false);
		}

		binding.adminSubDescription.setText(Html.fromHtml(getString(R.string.fragment_knox_page_welcome_details_admin_description)));
		// Each call flips the current visibility, so both details blocks start in the opposite
		// state from the one the layout gives them. Tapping the matching subtitle flips them
		// again.
		toggleDescription(binding.adminSubDescription);
		toggleDescription(binding.licenseSubDescription);
		binding.adminSubTitle.setOnClickListener(view -> toggleDescription(binding.adminSubDescription));
		binding.licenseSubTitile.setOnClickListener(view -> toggleDescription(binding.licenseSubDescription));
	}

	//-----------------------------------------------------------------------------------------

	@Override
	protected void onResume()
	{
		super.onResume();
		// Events that arrive while the activity is paused are not delivered. The doSetup or
		// isSetupOk check in the lines below re-reads the engine state so such events are not
		// lost.
		getEventBus().register(this);
		if (isSetupInProgress)
		{
			showWait(true);
			doSetup(false);
		}
		else
		{
			// Setup is not running, but admin and license may already be in place, for example
			// from an earlier run; in that case the finish screen shows directly.
			if (isSetupOk())
			{
				finishSetupSuccessfully();
			}
			else
			{
				showStartScreen();
			}
		}
	}

	//-----------------------------------------------------------------------------------------

	@Override
	protected void onPause()
	{
		super.onPause();
		getEventBus().unregister(this);
	}

	//-----------------------------------------------------------------------------------------

	@Override
	public void onBackPressed()
	{
		// nothing
	}

	//-----------------------------------------------------------------------------------------

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode,
			final Intent data)
	{
		Log.d("requestCode:" + requestCode + " resultCode:" + resultCode);

		// Android calls onActivityResult before onResume. On a cancel, finishSetup clears the
		// flag, so the following onResume shows the start screen. On success the flag is still
		// set, and onResume runs doSetup once more against the engine's current state.
		if (requestCode == ADD_DEVICE_ADMIN_REQUEST && resultCode == Activity.RESULT_OK)
		{
			doSetup(false);
		}
		else
		{
			finishSetup();
		}
	}

	//-----------------------------------------------------------------------------------------

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Only the flag is saved; the screen texts are rebuilt from the engine state in onResume.
		savedInstanceState.putBoolean(IS_SETUP_IN_PROGRESS_KEY, isSetupInProgress);
	}

	//-----------------------------------------------------------------------------------------
	// EventBus
	//-----------------------------------------------------------------------------------------

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final KnoxMdmEngine.KnoxLicenseEvent event)
	{
		Log.d("KnoxMdmEngine.KnoxLicenseEvent");

		// Runs with userInitiated false, so a license request that ended in error stops the setup
		// instead of being sent again.
		doSetup(false);
	}

	//-----------------------------------------------------------------------------------------
	// UI
	//-----------------------------------------------------------------------------------------

	private void onButtonClick()
	{
		// The button also serves as the finish button. Once admin and license are both in place it
		// closes the activity; otherwise it starts the setup.
		if (knoxEngine.isAdminEnabled() && knoxEngine.isLicensesActivated())
		{
			finish();
		}
		else
		{
			startSetup();
		}
	}

	//-----------------------------------------------------------------------------------------

	private void showStartScreen()
	{
		binding.title.setText(R.string.fragment_knox_page_welcome_title);
		binding.description.setText(Html.fromHtml(getString(R.string.fragment_knox_page_welcome_description)));
		binding.button.setText(R.string.activity_knox_page_welcome_button);
		binding.details.setVisibility(View.VISIBLE);
	}

	//-----------------------------------------------------------------------------------------

	private void showFinishScreen()
	{
		binding.title.setText(R.string.fragment_knox_page_complete_title);
		binding.description.setText(R.string.fragment_knox_page_complete_description);
		binding.button.setText(R.string.activity_knox_page_complete_button);
		binding.details.setVisibility(View.GONE);
	}

	//-----------------------------------------------------------------------------------------
	// Setup
	//-----------------------------------------------------------------------------------------

	private void startSetup()
	{
		// The overlay and flag are set before doSetup because doSetup usually returns at once and
		// waits for the admin screen or a license event.
		showWait(true);
		isSetupInProgress = true;
		doSetup(true);
	}

	//-----------------------------------------------------------------------------------------

	private void finishSetup()
	{
		showWait(false);
		isSetupInProgress = false;
	}

	//-----------------------------------------------------------------------------------------

	private void finishSetupSuccessfully()
	{
		finishSetup();
		showFinishScreen();
	}

	//-----------------------------------------------------------------------------------------

	private void showWait(boolean waitVisible)
	{
		binding.waitingOverlay.show(waitVisible);

		binding.button.setEnabled(!waitVisible);
		binding.title.setVisibility(waitVisible ? View.GONE : View.VISIBLE);
		binding.description.setVisibility(waitVisible ? View.GONE : View.VISIBLE);
		// Details are shown whenever the overlay is hidden. finishSetupSuccessfully therefore
		// calls showFinishScreen after showWait(false), so the finish screen ends with the details
		// GONE.
		binding.details.setVisibility(!waitVisible ? View.VISIBLE : View.GONE);
	}

	//-----------------------------------------------------------------------------------------

	private void doSetup(final boolean userInitiated)
	{
		// Each call moves one step. A missing admin opens the admin request. A missing license
		// waits, gives up or requests a license. When both are present the setup finishes
		// successfully. The later steps return here through onActivityResult or onEvent.
		try
		{
			if (!knoxEngine.isAdminEnabled())
			{
				requestAdmin();
				return;
			}

			if (!knoxEngine.isLicensesActivated())
			{
				// Activation is already running: the overlay stays up until the license event
				// arrives.
				if (knoxEngine.isLicenseActivationInProgress())
				{
					// just wait, we will get event in this case
					return;
				}
				else
				{
					if (knoxEngine.getLicenseRequestResult().hasError())
					{
						// A failed earlier request is retried only from a button press. From
						// onResume or an event the setup stops with the overlay hidden, and the
						// user can press the button to try again.
						if (!userInitiated)
						{
							finishSetup();
							return;
						}
					}

					// The outcome arrives as a KnoxLicenseEvent, which calls doSetup again.
					knoxEngine.requestLicense();
					return;
				}
			}

			finishSetupSuccessfully();
		}
		catch (Exception e)
		{
			// Any exception from the engine hides the overlay and clears the flag, leaving the
			// start-screen texts in place.
			Log.e(e);
			finishSetup();
		}
	}

	//-----------------------------------------------------------------------------------------

	private void requestAdmin()
	{
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		// Tells the system screen which admin component to ask the user to enable.
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, knoxEngine.getDeviceAdminComponent());
		startActivityForResult(intent, ADD_DEVICE_ADMIN_REQUEST);
	}

	//-----------------------------------------------------------------------------------------

	private boolean isSetupOk()
	{
		return knoxEngine.isAdminEnabled() &&
				knoxEngine.isLicensesActivated();
	}

	//-----------------------------------------------------------------------------------------

	private void toggleDescription(View view)
	{
		// GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
		view.setVisibility(view.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
	}

	//-----------------------------------------------------------------------------------------
}
