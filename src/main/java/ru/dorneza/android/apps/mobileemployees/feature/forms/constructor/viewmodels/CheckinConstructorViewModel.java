/*
 * Builds a check-in form from the template with the given id, marking each new form with purpose
 * 2. Posting sends the form with a check-in message built from the template name, along with
 * device info, last location and the attachment commit id. Saving and deleting use the inherited
 * behaviour.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels;

import android.content.Context;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;

import rx.Observable;

public class CheckinConstructorViewModel extends AbstractConstructorViewModel {


	// PUB
	
	public CheckinConstructorViewModel(Context context, long id, Listener listener) {
		super(context, listener);

		this.id = id;
	}


	// PROTECTED

	@Override
	protected void createFormEntity() {
		super.createFormEntity();
		
		// Runs after the base sets the template id and name, so the form already exists here.
		form.setFormPurpose(2);
	}

	// PRIVATE

	private final long id;


	// Overridden

	@Override
	protected Observable<Void> loadModelData(boolean isSubmitted) {
		// isSubmitted is ignored, so loads use SOURCE_FIRST and never force the remote source.
		return getTemplateData(id);
	}

	@Override
	protected Observable<Void> postModelData(String commitId) {
		// Chains after the base post, which emits one null, then maps the created entity to null.
		return super.postModelData(commitId)
			.flatMap(aVoid -> formsService.addFormForMessage(
				DateTimeManager.currentDate(),
				new Position(getManagers().getLocationsManager().getLastLocation()),
				getContext().getString(R.string.fragment_form_constructor_action_checkin_msg, template.getName()),
				DeviceMonitorManager.getAddInfo(),
				form,
				formData,
				commitId)
				.map(formDescriptionEntity -> null));
	}
	
}
