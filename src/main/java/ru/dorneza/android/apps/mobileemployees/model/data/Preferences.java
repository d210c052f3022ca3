/*
 * Persists the app's settings as static, typed getters and setters over one key-value store,
 * reached through PreferencesUtils, so callers never handle key strings or value types themselves.
 * Most pairs write one key and read it back with a fixed default. The task filter, map filter and
 * sort-order groups batch several keys in one SharedPreferences editor and flip a marker key on
 * every save. Some methods take a Context; the rest fetch MyApp.getAppContext() themselves. The
 * nested classes Server, Test, Hint, Tasks and Patches add further keys to the same store, so
 * every key string must stay unique across the whole file.
 */
package ru.dorneza.android.apps.mobileemployees.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.Constants;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects.TaskMapSelectCriteria;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TaskSelectCriteria;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SubscriberInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.PreferencesUtils;

/**
 * Static-only holder: the private constructor at the end stops instantiation, and every member is
 * reached through the class name.
 */
public class Preferences {

	/**
	 * Used by the accessors that take no Context argument, so those work only once MyApp can hand
	 * out its application context.
	 */
	private static Context appContext() {
		return MyApp.getAppContext();
	}

	/**
	 * Values returned by getMapType. Its stored default "1" parses to MAPTYPE_MTS.
	 */
	public static final int MAPTYPE_MTS = 1;
	public static final int MAPTYPE_2GIS = 2;
	public static final int MAPTYPE_OSM = 3;


	/**
	 * Values for getPermittedByUserStatus. NA is the default when nothing has been stored yet.
	 */
	public static final int PERMITTED_BY_USER_STATUS_NA = 0;
	public static final int PERMITTED_BY_USER_STATUS_YES = 1;
	public static final int PERMITTED_BY_USER_STATUS_NO = 2;


	/**
	 * Default for every notification-sound getter below. This content URI is the Android settings
	 * entry for the system notification sound, so an unset preference plays the device's default
	 * sound.
	 */
	public static final String DEFAULT_NOTOFICATION_SOUND = "content://settings/system/notification_sound";

	//***************************************************************************************
	// Tasks filter
	//***************************************************************************************

	private static final String TASKS_FILTER_SHOW_NEW = "tasks_filter_show_new";
	/**
	 * The TASKS_FILTER_SHOW_* keys are written both by the task-list save (setTasksFilter with a
	 * TaskSelectCriteria) and by setTasksFilterFromMapFragment. Both readers,
	 * getTaskSelectCriteria and getTaskMapSelectCriteria, read them too, so a change on one screen
	 * shows up on the other.
	 */
	private static final String TASKS_FILTER_SHOW_ACCEPTED = "tasks_filter_show_accepted";
	private static final String TASKS_FILTER_SHOW_INPROGRESS = "tasks_filter_show_inprogress";
	private static final String TASKS_FILTER_SHOW_ENROUTE = "tasks_filter_show_enroute";
	private static final String TASKS_FILTER_SHOW_COMPLETED = "tasks_filter_show_completed";
	private static final String TASKS_FILTER_SHOW_REJECTED = "tasks_filter_show_rejected";
	private static final String TASKS_FILTER_SHOW_UPDATED = "tasks_filter_show_updated";
	private static final String TASKS_FILTER_SHOW_READ = "tasks_filter_show_read";
	private static final String TASKS_SELECTED_CRITERIA_FILTER = "tasks_selected_filter";
	private static final String TASKS_SELECTED_CRITERIA_DATE_START = "tasks_selected_date_start";
	private static final String TASKS_SELECTED_CRITERIA_DATE_END = "tasks_selected_date_end";
	private static final String TASKS_FILTER_BY_MARKERS = "tasks_filter_by_markers";

	/**
	 * Public so other code can refer to the marker key. Its boolean is flipped on each save, so
	 * the stored value only signals that a save happened. It does not mean the filter is on or
	 * off.
	 */
	public static final String TASKS_FILTER = "tasks_filter";

	/**
	 * Saves every field of the criteria in one editor batch, plus the markers list through
	 * PreferencesUtils. Null filterPeriodStart or filterPeriodEnd throws a NullPointerException
	 * before anything is applied, because getTime() is called on them.
	 */
	public static void setTasksFilter(Context context, TaskSelectCriteria taskSelectCriteria) {
		// Reads the current marker value so the batch below can store its negation. Starting from
		// false, the first save writes true, the next writes false, and so on.
		boolean enabled = PreferencesUtils.sharedPreferences(context).getBoolean(TASKS_FILTER, false);

		// Logs only the eight status flags. The period and markers are not included.
		Log.d("show New:" + taskSelectCriteria.showNew +
				", Accepted:" + taskSelectCriteria.showAccepted +
				", Inprogress:" + taskSelectCriteria.showInProgress +
				", Enroute:" + taskSelectCriteria.showEnroute +
				", Completed:" + taskSelectCriteria.showCompleted +
				", Rejected:" + taskSelectCriteria.showRejected +
				", Updated:" + taskSelectCriteria.showUpdated +
				", Read:" + taskSelectCriteria.showRead
		);

		SharedPreferences.Editor editor = PreferencesUtils.sharedPreferencesEditor(context);
		// Flipping the marker guarantees this key changes on every save, even when all the filter
		// values are identical to the stored ones.
		editor.putBoolean(TASKS_FILTER, !enabled); // toggled on every save
		editor.putBoolean(TASKS_FILTER_SHOW_NEW, taskSelectCriteria.showNew);
		editor.putBoolean(TASKS_FILTER_SHOW_ACCEPTED, taskSelectCriteria.showAccepted);
		editor.putBoolean(TASKS_FILTER_SHOW_INPROGRESS, taskSelectCriteria.showInProgress);
		editor.putBoolean(TASKS_FILTER_SHOW_ENROUTE, taskSelectCriteria.showEnroute);
		editor.putBoolean(TASKS_FILTER_SHOW_COMPLETED, taskSelectCriteria.showCompleted);
		editor.putBoolean(TASKS_FILTER_SHOW_REJECTED, taskSelectCriteria.showRejected);
		editor.putBoolean(TASKS_FILTER_SHOW_UPDATED, taskSelectCriteria.showUpdated);
		editor.putBoolean(TASKS_FILTER_SHOW_READ, taskSelectCriteria.showRead);

		// The period type is stored as an int and read back by getTaskSelectCriteria with default
		// 0.
		editor.putInt(TASKS_SELECTED_CRITERIA_FILTER, taskSelectCriteria.filterPeriodType);
		// Dates are stored as epoch milliseconds (long) and turned back into Date by
		// PreferencesUtils.getDateValue, which substitutes "now" when the key is absent.
		editor.putLong(TASKS_SELECTED_CRITERIA_DATE_START, taskSelectCriteria.filterPeriodStart.getTime());
		editor.putLong(TASKS_SELECTED_CRITERIA_DATE_END, taskSelectCriteria.filterPeriodEnd.getTime());
		// SharedPreferences.Editor has no setter for a list of integers, so the marker list goes
		// through the PreferencesUtils helper as its own write, outside this editor's batch.
		// getValueListOfInteger reads it back.
		PreferencesUtils.putValue(context, TASKS_FILTER_BY_MARKERS, taskSelectCriteria.selectedMarkers);

		// apply() writes the whole batch at once. Without it, none of the editor's puts above
		// would take effect.
		editor.apply();
	}

	//***************************************************************************************
	// Map filter
	//***************************************************************************************

	public static final String MAP_FILTER = "map_filter";
	/**
	 * The MAP_FILTER_SHOW_* keys are written only by setMapFilter and read by the getMapShow*
	 * getters. The MAPOBJECTS and MAPTASKS keys are also shared with setTasksFilterFromMapFragment
	 * and getTaskMapSelectCriteria.
	 */
	private static final String MAP_FILTER_SHOW_MAPOBJECTS = "map_filter_show_mapobjects";
	private static final String MAP_FILTER_SHOW_MAPTASKS = "map_filter_show_maptasks";

	private static final String MAP_FILTER_SHOW_NEW = "map_filter_show_new";
	private static final String MAP_FILTER_SHOW_ACCEPTED = "map_filter_show_accepted";
	private static final String MAP_FILTER_SHOW_INPROGRESS = "map_filter_show_inprogress";
	private static final String MAP_FILTER_SHOW_ENROUTE = "map_filter_show_enroute";
	private static final String MAP_FILTER_SHOW_COMPLETED = "map_filter_show_completed";
	private static final String MAP_FILTER_SHOW_REJECTED = "map_filter_show_rejected";

	/**
	 * Saves the map screen's criteria in one batch. The two map toggles go to
	 * MAP_FILTER_SHOW_MAPOBJECTS/MAPTASKS, but the six status flags go to the TASKS_FILTER_SHOW_*
	 * keys, which the task list also uses. Updated and Read are not written.
	 */
	public static void setTasksFilterFromMapFragment(Context context, TaskMapSelectCriteria taskMapSelectCriteria) {

		boolean enabled = PreferencesUtils.sharedPreferences(context).getBoolean(MAP_FILTER, false);

		SharedPreferences.Editor editor = PreferencesUtils.sharedPreferencesEditor(context);
		// Same toggle as in setTasksFilter, on MAP_FILTER. setMapFilter flips the same key, so
		// either method changes it.
		editor.putBoolean(MAP_FILTER, !enabled); // toggled on every save

		editor.putBoolean(MAP_FILTER_SHOW_MAPOBJECTS, taskMapSelectCriteria.showMapObjects);
		editor.putBoolean(MAP_FILTER_SHOW_MAPTASKS, taskMapSelectCriteria.showMapTasks);
		editor.putBoolean(TASKS_FILTER_SHOW_NEW, taskMapSelectCriteria.showNew);
		editor.putBoolean(TASKS_FILTER_SHOW_ACCEPTED, taskMapSelectCriteria.showAccepted);
		editor.putBoolean(TASKS_FILTER_SHOW_INPROGRESS, taskMapSelectCriteria.showInProgress);
		editor.putBoolean(TASKS_FILTER_SHOW_ENROUTE, taskMapSelectCriteria.showEnroute);
		editor.putBoolean(TASKS_FILTER_SHOW_COMPLETED, taskMapSelectCriteria.showCompleted);
		editor.putBoolean(TASKS_FILTER_SHOW_REJECTED, taskMapSelectCriteria.showRejected);

		editor.apply();
	}

	/**
	 * Builds criteria from stored values. Every status flag defaults to true, the period type to
	 * 0, both dates to the current time and the markers to an empty list. The arguments are
	 * positional, so their order must match the TaskSelectCriteria constructor exactly.
	 */
	public static TaskSelectCriteria getTaskSelectCriteria(Context context) {
		return new TaskSelectCriteria(
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_NEW, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_ACCEPTED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_INPROGRESS, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_ENROUTE, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_COMPLETED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_REJECTED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_UPDATED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_READ, true),
				PreferencesUtils.getValue(context, TASKS_SELECTED_CRITERIA_FILTER, 0),
				PreferencesUtils.getDateValue(context, TASKS_SELECTED_CRITERIA_DATE_START, new Date()),
				PreferencesUtils.getDateValue(context, TASKS_SELECTED_CRITERIA_DATE_END, new Date()),
				PreferencesUtils.getValueListOfInteger(context, TASKS_FILTER_BY_MARKERS, new ArrayList<>())
		);
	}

	/**
	 * Reads the two map toggles from the MAP_FILTER keys and the six status flags from the
	 * TASKS_FILTER keys, all defaulting to true. This mirrors exactly what
	 * setTasksFilterFromMapFragment writes.
	 */
	public static TaskMapSelectCriteria getTaskMapSelectCriteria(Context context) {
		return new TaskMapSelectCriteria(
				PreferencesUtils.getValue(context, MAP_FILTER_SHOW_MAPOBJECTS, true),
				PreferencesUtils.getValue(context, MAP_FILTER_SHOW_MAPTASKS, true),

				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_NEW, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_ACCEPTED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_INPROGRESS, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_ENROUTE, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_COMPLETED, true),
				PreferencesUtils.getValue(context, TASKS_FILTER_SHOW_REJECTED, true)
		);
	}

	private static final String TASKS_ORDER_TYPE = "tasks_order_type";
	private static final String TASKS_ORDER_ASC = "tasks_order_asc";
	private static final String TASKS_ORDER_UPDATED_FIRST = "tasks_order_updated_first";
	/**
	 * Public marker key for the sort settings, flipped on every call of the four-argument
	 * setTasksFilter.
	 */
	public static final String TASKS_ORDER = "tasks_order";

	/**
	 * Public because the key is also referenced from outside this class. Its value is kept as a
	 * String, see getTasksMarkerWidth.
	 */
	public static final String TASKS_MARKER_WIDTH = "tasks_marker_width";

	/**
	 * Overload of setTasksFilter that saves only the task sort settings: order type, direction and
	 * updated-first. It does not touch the status filter keys. All three go in one editor batch
	 * together with the TASKS_ORDER flip.
	 */
	public static void setTasksFilter(Context context, int orderType, boolean ascending, boolean updatedFirst) {
		boolean enabled = PreferencesUtils.sharedPreferences(context).getBoolean(TASKS_ORDER, false);

		SharedPreferences.Editor editor = PreferencesUtils.sharedPreferencesEditor(context);
		editor.putBoolean(TASKS_ORDER, !enabled); // toggled on every save

		editor.putInt(TASKS_ORDER_TYPE, orderType);
		editor.putBoolean(TASKS_ORDER_ASC, ascending);
		editor.putBoolean(TASKS_ORDER_UPDATED_FIRST, updatedFirst);

		editor.apply();
	}

	/**
	 * Defaults: order type 0, ascending true, updated-first true, when no sort has been saved yet.
	 */
	public static int getTasksOrderType(Context context) {
		return PreferencesUtils.getValue(context, TASKS_ORDER_TYPE, 0);
	}

	/** @return true if ascending order should be used */
	public static boolean getTasksOrderAsc(Context context) {
		return PreferencesUtils.getValue(context, TASKS_ORDER_ASC, true);
	}

	public static boolean getTasksOrderUpdatedFirst(Context context) {
		return PreferencesUtils.getValue(context, TASKS_ORDER_UPDATED_FIRST, true);
	}

	public static int getTasksMarkerWidth(Context context) {
		// The width is stored as a String, so it is parsed here. The default "1" gives 1, and a
		// non-numeric stored value makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(PreferencesUtils.getValue(context, TASKS_MARKER_WIDTH, "1"));
	}

	//***************************************************************************************
	// Tasks list filter
	//***************************************************************************************

	public static boolean[] getTaskListFilter(boolean[] defaultValue, boolean needNotify) {
		// Boolean arrays go through getValueArray/putValueArray, each under one literal key. The
		// caller supplies the default array, and needNotify is passed through unchanged.
		return PreferencesUtils.getValueArray(appContext(), "pref_task_list_filter", defaultValue, needNotify);
	}

	public static void setTaskListFilter(boolean[] filter) {
		PreferencesUtils.putValueArray(appContext(), "pref_task_list_filter", filter);
	}

	private static final String TASKS_LAST_UPDATE_DATE = "tasks_last_update_date";

	public static Date getLastTasksUpdateDate(Context context) {
		// The default is the epoch (Date(0)), so before the first recorded update every timestamp
		// compares as newer than it.
		return PreferencesUtils.getDateValue(context, TASKS_LAST_UPDATE_DATE, new Date(0));
	}

	public static void setLastTasksUpdateDate(Context context, Date date) {
		PreferencesUtils.putDateValue(context, TASKS_LAST_UPDATE_DATE, date);
	}


	/**
	 * Saves the map visibility flags into the MAP_FILTER_SHOW_* keys only, in one batch with a
	 * MAP_FILTER flip. The task-list status keys are left as they are.
	 */
	public static void setMapFilter(Context context, boolean showMapObjects, boolean showMapTasks, boolean showNew,
									boolean showAccepted, boolean showInProgress, boolean showEnroute, boolean showCompleted,
									boolean showRejected) {

		boolean enabled = PreferencesUtils.sharedPreferences(context).getBoolean(MAP_FILTER, false);

		SharedPreferences.Editor editor = PreferencesUtils.sharedPreferencesEditor(context);
		editor.putBoolean(MAP_FILTER, !enabled); // toggled on every save

		editor.putBoolean(MAP_FILTER_SHOW_MAPOBJECTS, showMapObjects);
		editor.putBoolean(MAP_FILTER_SHOW_MAPTASKS, showMapTasks);

		// Status flags written here are read back by the individual getMapShow* getters below, not
		// by getTaskMapSelectCriteria.
		editor.putBoolean(MAP_FILTER_SHOW_NEW, showNew);
		editor.putBoolean(MAP_FILTER_SHOW_ACCEPTED, showAccepted);
		editor.putBoolean(MAP_FILTER_SHOW_INPROGRESS, showInProgress);
		editor.putBoolean(MAP_FILTER_SHOW_ENROUTE, showEnroute);
		editor.putBoolean(MAP_FILTER_SHOW_COMPLETED, showCompleted);
		editor.putBoolean(MAP_FILTER_SHOW_REJECTED, showRejected);

		editor.apply();
	}

	/**
	 * Each getter reads one MAP_FILTER key. All default to true except getMapShowCompleted.
	 */
	public static boolean getMapShowObjects(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_MAPOBJECTS, true);
	}

	public static boolean getMapShowTasks(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_MAPTASKS, true);
	}

	public static boolean getMapShowNew(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_NEW, true);
	}

	public static boolean getMapShowAccepted(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_ACCEPTED, true);
	}

	public static boolean getMapShowInprogress(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_INPROGRESS, true);
	}

	public static boolean getMapShowEnroute(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_ENROUTE, true);
	}

	public static boolean getMapShowCompleted(Context context) {
		// Unlike the other map status flags, completed tasks default to hidden (false) until
		// setMapFilter stores a value.
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_COMPLETED, false);
	}

	public static boolean getMapShowRejected(Context context) {
		return PreferencesUtils.getValue(context, MAP_FILTER_SHOW_REJECTED, true);
	}

	//***************************************************************************************
	// Map layers selector
	//***************************************************************************************

	public static boolean[] getMapLayersSelector(boolean[] defaultValue, boolean needNotify) {
		// Layer selection is one boolean array under a single key. The caller's default array is
		// returned in place of a missing entry, so its length decides the array size on first run.
		return PreferencesUtils.getValueArray(appContext(), "pref_map_layers_selector", defaultValue, needNotify);
	}

	public static void setMapLayersSelector(boolean[] selectorValue) {
		PreferencesUtils.putValueArray(appContext(), "pref_map_layers_selector", selectorValue);
	}

	//***************************************************************************************
	// Map objects filter selector
	//***************************************************************************************

	public static boolean[] getMapTaskFilter(boolean[] defaultValue, boolean needNotify) {
		// The map task filter array is kept apart from the task-list array (pref_task_list_filter)
		// and from the MAP_FILTER_SHOW_* booleans.
		return PreferencesUtils.getValueArray(appContext(), "pref_map_task_filter", defaultValue, needNotify);
	}

	public static void setMapTaskFilter(boolean[] filterValue) {
		PreferencesUtils.putValueArray(appContext(), "pref_map_task_filter", filterValue);
	}

	//***************************************************************************************
	// KNOX
	//***************************************************************************************

	private static final String PREF_KNOX_KLM_LICENSE_ACTIVATED = "pref_knox_klm_license_activated";
	/**
	 * Two independent license flags. Each defaults to false, and nothing in this file sets them
	 * except their own setters.
	 */
	private static final String PREF_KNOX_ELM_LICENSE_ACTIVATED = "pref_knox_elm_license_activated";

	/**
	 * Устанавливает признак того, что лицензия KLM активирована
	 */
	public static void setKlmActivated(Context context, boolean state) {
		PreferencesUtils.putValue(context, PREF_KNOX_KLM_LICENSE_ACTIVATED, state);
	}

	/**
	 * @return признак того, что лицензия KLM активирована
	 */
	public static boolean isKlmActivated(Context context) {
		return PreferencesUtils.getValue(context, PREF_KNOX_KLM_LICENSE_ACTIVATED, false);
	}

	/**
	 * Устанавливает признак того, что лицензия ELM активирована
	 */
	public static void setElmActivated(Context context, boolean state) {
		PreferencesUtils.putValue(context, PREF_KNOX_ELM_LICENSE_ACTIVATED, state);
	}

	/**
	 * @return признак того, что лицензия ELM активирована
	 */
	public static boolean isElmActivated(Context context) {
		return PreferencesUtils.getValue(context, PREF_KNOX_ELM_LICENSE_ACTIVATED, false);
	}

	//***************************************************************************************
	// Forms list
	//***************************************************************************************

	public static final String FORMS_FILTER_STATE = "forms_filter_state";
	/**
	 * Both forms-list keys are public and hold ints that default to 0.
	 */
	public static final String FORMS_ORDER_TYPE = "forms_order_type";

	public static int getFormsFilter(Context context) {
		return PreferencesUtils.getValue(context, FORMS_FILTER_STATE, 0);
	}

	public static void setFormsFilter(Context context, int state) {
		PreferencesUtils.putValue(context, FORMS_FILTER_STATE, state);
	}

	public static int getFormsOrderType(Context context) {
		return PreferencesUtils.getValue(context, FORMS_ORDER_TYPE, 0);
	}

	public static void setFormsOrderType(Context context, int orderType) {
		PreferencesUtils.putValue(context, FORMS_ORDER_TYPE, orderType);
	}

	//***************************************************************************************
	// Navigation selector
	//***************************************************************************************

	public static final String NAVIGATOR_SELECTOR_IS_NAVIGATOR_REMEMBERED = "navigator_selector_is_navigator_remembered";
	/**
	 * Default for getRememberedNavigator when nothing is saved: a package name, not a display
	 * name.
	 */
	public static final String NAVIGATOR_SELECTOR_DEFAULT_REMEMBERED_NAVIGATOR = "com.google.android.apps.maps";
	public static final String NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR = "navigator_selector_remembered_navigator";
	public static final String NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR_NAME = "navigator_selector_remembered_navigator_name";

	/**
	 * The remembered flag, the package and the display name are three separate keys. Setting one
	 * does not change the others.
	 */
	public static boolean getIsNavigatorRemembered(Context context) {
		return PreferencesUtils.getValue(context, NAVIGATOR_SELECTOR_IS_NAVIGATOR_REMEMBERED, false);
	}

	public static void setIsNavigatorRemembered(Context context, boolean isRemembered) {
		PreferencesUtils.putValue(context, NAVIGATOR_SELECTOR_IS_NAVIGATOR_REMEMBERED, isRemembered);
	}

	public static String getRememberedNavigator(Context context) {
		return PreferencesUtils.getValue(context, NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR, NAVIGATOR_SELECTOR_DEFAULT_REMEMBERED_NAVIGATOR);
	}

	public static void setRememberedNavigator(Context context, String rememberedNavigator) {
		PreferencesUtils.putValue(context, NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR, rememberedNavigator);
	}

	public static void setRememberedNavigatorName(Context context, String rememberedNavigator) {
		PreferencesUtils.putValue(context, NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR_NAME, rememberedNavigator);
	}

	/**
	 * Builds the navigator label for the UI from the remembered flag rather than from the stored
	 * name alone.
	 */
	public static String getRememberedNavigatorName() {
		final boolean isNavigatorRemembered = Preferences.getIsNavigatorRemembered(appContext());

		// When a navigator is remembered, the stored display name is returned, or an empty string
		// if none was saved.
		if (isNavigatorRemembered) {
			return PreferencesUtils.getValue(appContext(), NAVIGATOR_SELECTOR_REMEMBERED_NAVIGATOR_NAME, "");
		} else {
			// With no remembered navigator, the stored name is ignored and a localized "always
			// ask" string resource is returned instead.
			return appContext().getResources().getString(R.string.dialog_navigator_always_ask);
		}
	}

	//***************************************************************************************
	// Subscriber info
	//***************************************************************************************

	public static SubscriberInfoResult getSubscriberInfo(String server) {

		// Builds a per-server key suffix. For server "srv1" the keys become
		// "pref_server_subscriber_name_srv1" and "pref_server_customer_name_srv1"; a null or empty
		// server uses the bare keys.
		if (server != null && server.length() > 0)
			server = "_" + server;
		else
			server = "";

		String subscriberName = PreferencesUtils.getValue(appContext(), "pref_server_subscriber_name" + server, null);
		String customerName = PreferencesUtils.getValue(appContext(), "pref_server_customer_name" + server, null);

		// Returns null unless both names are stored, so a half-written pair never yields a partial
		// result.
		if (subscriberName == null || customerName == null)
			return null;

		SubscriberInfoResult result = new SubscriberInfoResult();
		result.subscriberName = subscriberName;
		result.customerName = customerName;

		return result;
	}

	/**
	 * Uses the same suffix rule as getSubscriberInfo, so a value saved for a server is found again
	 * under that server. A null subscriberInfo throws NullPointerException on the field access.
	 */
	public static void setSubscriberInfo(String server, SubscriberInfoResult subscriberInfo) {

		if (server != null && server.length() > 0)
			server = "_" + server;
		else
			server = "";

		// The two names are separate writes. If only one lands, getSubscriberInfo still returns
		// null.
		PreferencesUtils.putValue(appContext(), "pref_server_subscriber_name" + server, subscriberInfo.subscriberName);
		PreferencesUtils.putValue(appContext(), "pref_server_customer_name" + server, subscriberInfo.customerName);
	}

	//***************************************************************************************
	// Logged in status
	//***************************************************************************************

	public static boolean getLoggedInFlag() {
		return PreferencesUtils.getValue(appContext(), "pref_loggedin_flag", false);
	}

	public static void setLoggedInFLag(boolean flag) {
		PreferencesUtils.putValue(appContext(), "pref_loggedin_flag", flag);
	}

	//***************************************************************************************
	// Screen preferences
	//***************************************************************************************

	/**
	 * Применение ночной цветовой схемы
	 */
	public static boolean getNightModeEnabled() {
		return PreferencesUtils.getValue(appContext(), "pref_screen_night_mode_enabled", false);

	}

	public static void setNightModeEnabled(boolean enabled) {
		PreferencesUtils.putValue(appContext(), "pref_screen_night_mode_enabled", enabled);
	}

	//***************************************************************************************
	// Map preferences
	//***************************************************************************************

	/**
	 * Возвращает тип карты - MAPTYPE_MTS, MAPTYPE_2GIS, MAPTYPE_OSM
	 */
	public static int getMapType() {
		// The map type is stored as a String and parsed. The default "1" equals MAPTYPE_MTS, and a
		// non-numeric value throws NumberFormatException.
		return Integer.parseInt(PreferencesUtils.getValue(appContext(), "pref_map_type", "1"));
	}

	/**
	 * Возвращает уровень приближения
	 */
	public static int getMapLastZoomLevel() {
		// The last map view (zoom, latitude, longitude) defaults to 0, 0.0 and 0.0 until the map
		// saves its position.
		return PreferencesUtils.getValue(appContext(), "pref_map_last_zoom_level", 0);
	}

	/**
	 * Устанавливает уровень приближения
	 */
	public static void setMapLastZoomLevel(int zoomLevel) {
		PreferencesUtils.putValue(appContext(), "pref_map_last_zoom_level", zoomLevel);
	}

	/**
	 * Возвращает последнюю широту отображаемой области
	 */
	public static double getMapLastLatitude() {
		return PreferencesUtils.getValue(appContext(), "pref_map_last_latitude", 0.0d);
	}

	/**
	 * Устанавливает последнюю широту отображаемой области
	 */
	public static void setMapLastLatitude(double lastLat) {
		PreferencesUtils.putValue(appContext(), "pref_map_last_latitude", lastLat);
	}

	/**
	 * Возвращает последнюю долготу отображаемой области
	 */
	public static double getMapLastLongitude() {
		return PreferencesUtils.getValue(appContext(), "pref_map_last_longitude", 0.0d);
	}

	/**
	 * Устанавливает последнюю долготу отображаемой области
	 */
	public static void setMapLastLongitude(double lastLon) {
		PreferencesUtils.putValue(appContext(), "pref_map_last_longitude", lastLon);
	}

	//***************************************************************************************
	// Start Screen Settings Preferences
	//***************************************************************************************

	/**
	 * Устанавливает первичный Экран на начало работы приложения
	 */
	public static void setStartScreen(int startScreenType) {
		// Clamps the value to the range 1..6: 0, negatives and 7 or more are all stored as 1,
		// while 3 is stored as "3".
		if (startScreenType <= 0 || startScreenType > 6) {
			startScreenType = 1;
		}
		// Stored as a String, like the other list-backed values, and parsed back by
		// getStartScreen.
		PreferencesUtils.putValue(appContext(), "pref_start_screen_type", String.valueOf(startScreenType));
	}

	public static int getStartScreen() {
		String value = PreferencesUtils.getValue(appContext(), "pref_start_screen_type", "1");
		// A stored value that is not a number makes Integer.parseInt throw NumberFormatException.
		// Values written through setStartScreen are always digits.
		return Integer.parseInt(value);
	}

	public static void setScreenToReturnFromSettings(int screenType) {
		PreferencesUtils.putValue(appContext(), "pref_screen_to_return_from_settings", screenType);
	}

	public static int getScreenToReturnFromSettings() {
		// Returns -1 when no return screen has been recorded.
		return PreferencesUtils.getValue(appContext(), "pref_screen_to_return_from_settings", -1);
	}

	public static void setSettingsScreenStarted(boolean flag) {
		PreferencesUtils.putValue(appContext(), "pref_settings_screen_started", flag);
	}

	public static boolean getSettingsScreenStarted() {
		return PreferencesUtils.getValue(appContext(), "pref_settings_screen_started", false);
	}

	//***************************************************************************************
	// Notification Settings Preferences
	//***************************************************************************************

	//Sound
	public static void setNotificationTaskSound(Context context, Uri uri) {
		// A null Uri is saved as an empty string rather than removing the key. The same pattern is
		// used by every notification sound setter below.
		PreferencesUtils.putValue(context, "pref_notification_task_sound", uri == null ? "" : uri.toString());
	}

	/**
	 * Returns the parsed saved URI, or the system default URI when nothing was saved. Any
	 * exception during read or parse is swallowed and turns into null, so callers must handle a
	 * null sound.
	 */
	public static Uri getNotificationTaskSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_task_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//Sound
	public static void setNotificationTaskUpdatedSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_task_updated_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationTaskUpdatedSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_task_updated_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setNotificationTaskRemovedSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_task_removed_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationTaskRemovedSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_task_removed_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//Message
	public static void setNotificationMessageSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_message_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationMessageSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_message_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//Use notification
	public static void setNotificationMessageEnabled(boolean enabled) {
		// Message notifications default to enabled (true). Unlike the sound setters, this pair
		// uses the application context.
		PreferencesUtils.putValue(appContext(), "pref_notification_message_enabled", enabled);
	}

	public static boolean getNotificationMessageEnabled() {
		return PreferencesUtils.getValue(appContext(), "pref_notification_message_enabled", true);
	}

	//Sound
	public static void setNotificationActiveStatusResetSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_active_status_reset_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationActiveStatusResetSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_active_status_reset_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//Sound
	public static void setNotificationDeadlineSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_deadline_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationDeadlineSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_deadline_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//GPS
	public static void setNotificationGpsSound(Context context, Uri uri) {
		PreferencesUtils.putValue(context, "pref_notification_gps_sound", uri == null ? "" : uri.toString());
	}

	public static Uri getNotificationGpsSound(Context context) {
		try {
			String uri = PreferencesUtils.getValue(context, "pref_notification_gps_sound", DEFAULT_NOTOFICATION_SOUND);
			return Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}

	//Vibrate
	public static boolean getNotificationVibrate(Context context) {
		// Vibration defaults to off. This file has no setter for it.
		return PreferencesUtils.getValue(context, "pref_notification_vibrate", false);
	}

	//***************************************************************************************
	// Log Settings Preferences
	//***************************************************************************************

	/**
	 * Устанавливает количество сохраняемых файлов логгирования
	 */
	public static void setQuantityOfStoredLogFiles(int quantity) {
		PreferencesUtils.putValue(appContext(), "pref_quantity_of_stored_log_files", quantity);

	}

	/**
	 * Возвращает количество сохраняемых файлов логгирования
	 */
	public static int getQuantityOfStoredLogFiles() {
		// Five log files are kept when no count has been saved.
		return PreferencesUtils.getValue(appContext(), "pref_quantity_of_stored_log_files", 5);

	}

	//***************************************************************************************
	// GPS manager preferences
	//***************************************************************************************

	public static void setAskedAboutBatteryOptimization(boolean asked) {
		PreferencesUtils.putValue(appContext(), "pref_is_asked_about_battery_optimization", asked);
	}

	public static boolean isAskedAboutBatteryOptimization() {
		// Defaults to false until setAskedAboutBatteryOptimization(true) is called.
		return PreferencesUtils.getValue(appContext(), "pref_is_asked_about_battery_optimization", false);
	}

	/**
	 * @return режим слежения, выбранный пользователем
	 */
	public static int getTrackMode() {
		// The track mode is stored as a String with default "0" and parsed. A non-numeric value
		// throws NumberFormatException.
		String s = PreferencesUtils.getValue(appContext(), "pref_track_mode", "0");
		return Integer.parseInt(s);
	}

	/** @return режим слежения с учётом переопределения с сервера */
	public static int getTrackModeApplyOverride(Context context) {
		// Maps the stored override onto a track mode. USER (0, the default) keeps the user's own
		// getTrackMode value. LOW (1) gives 2, MIDDLE (2) gives 1, and HIGH (3) or any other value
		// gives 0.
		switch (Server.getPositioningModeOverride(context)) {
			case Preferences.Server.POSITIONING_MODE_USER:
				return Preferences.getTrackMode();
			case Preferences.Server.POSITIONING_MODE_LOW:
				return 2;
			case Preferences.Server.POSITIONING_MODE_MIDDLE:
				return 1;
			default:
				return 0;
		}
	}

	//***************************************************************************************
	// Login Settings Preferences
	//***************************************************************************************

	/**
	 * Возвращает логин
	 */
	public static String getLogin() {
		// The login and the password in both forms default to null when nothing is stored.
		return PreferencesUtils.getValue(appContext(), "pref_login", null);
	}

	/**
	 * Устанавливает логин
	 */
	public static void setLogin(String login) {
		PreferencesUtils.putValue(appContext(), "pref_login", login);
	}

	/**
	 * Возвращает пароль в зашифрованном виде
	 */
	public static String getPassword() {
		return PreferencesUtils.getValue(appContext(), "pref_password", null);
	}

	/**
	 * Устанавливает пароль в зашифрованном виде
	 */
	public static void setPassword(String password) {
		PreferencesUtils.putValue(appContext(), "pref_password", password);
	}

	/**
	 * Возвращает пароль в нешифрованном виде
	 */
	public static String getPasswordRaw() {
		return PreferencesUtils.getValue(appContext(), "pref_password_raw", null);
	}

	/**
	 * Устанавливает пароль в нешифрованном виде
	 */
	public static void setPasswordRaw(String passwordRaw) {
		PreferencesUtils.putValue(appContext(), "pref_password_raw", passwordRaw);
	}

	/**
	 * Проверяет наличие в сохранённых настройках логина и пароля
	 */
	public static boolean hasSavedCredentials() {
		// Needs both login and the encrypted password. TextUtils.isEmpty treats null and "" alike,
		// so an unset or empty value makes this false. The raw password is not checked.
		String login = getLogin();
		String password = getPassword();
		return !TextUtils.isEmpty(login) && !TextUtils.isEmpty(password);
	}

	/**
	 * Возвращает номер телефона
	 */
	public static String getUserCellPhone() {
		return PreferencesUtils.getValue(appContext(), "pref_user_cell_phone", "");
	}

	/**
	 * Устанавливает номер телефона
	 */
	public static void setUserCellPhone(String value) {
		PreferencesUtils.putValue(appContext(), "pref_user_cell_phone", value);
	}

	/**
	 * Возвращает идентификатор запроса смс
	 */
	public static String getUserPasswordSetupID() {
		return PreferencesUtils.getValue(appContext(), "pref_user_password_setup_id", "");
	}

	/**
	 * Устанавливает идентификатор запроса смс
	 */
	public static void setUserPasswordSetupID(String value) {
		// The timestamp is written first, so every new setup ID also refreshes
		// getAuthByCodeParamsTimeStamp.
		setAuthByCodeParamsTimeStamp();
		PreferencesUtils.putValue(appContext(), "pref_user_password_setup_id", value);
	}

	/**
	 * Возвращает код из смс
	 */
	public static String getUserSmsCode() {
		return PreferencesUtils.getValue(appContext(), "pref_user_sms_code", "");
	}

	/**
	 * Устанавливает код из смс
	 */
	public static void setUserSmsCode(String value) {
		PreferencesUtils.putValue(appContext(), "pref_user_sms_code", value);
	}

	/**
	 * Устанавливает time stamp параметров для входа по коду
	 */
	private static void setAuthByCodeParamsTimeStamp() {
		// Current time in milliseconds is stored through the double overload. A double holds
		// integers exactly up to 2^53, so present-day millisecond values survive the round trip.
		PreferencesUtils.putValue(appContext(), "pref_auth_by_code_params_time_stamp", (double) System.currentTimeMillis());
	}

	/**
	 * Возвращает time stamp параметров для входа по коду
	 */
	public static long getAuthByCodeParamsTimeStamp() {
		// Read back as a double and truncated to long. 0 means no setup ID has ever been stored.
		double d = PreferencesUtils.getValue(appContext(), "pref_auth_by_code_params_time_stamp", 0.0d);
		return (long)d;
	}

	/**
	 * Проверяет наличие в настройках параметров по коду
	 */
	public static boolean hasSavedAuthByCodeParams() {
		// Both the setup ID and the SMS code must be non-empty. The timestamp is not considered
		// here.
		String userPasswordSetupID = getUserPasswordSetupID();
		String userSmsCode = getUserSmsCode();
		return !TextUtils.isEmpty(userPasswordSetupID) && !TextUtils.isEmpty(userSmsCode);
	}

	/**
	 * Признак того, что прочитали соглашение пользователя, false - нет, true - да
	 */
	public static boolean getUserAgreementChecked() {
		// Defaults to false, so the agreement counts as unread until the setter stores true.
		return PreferencesUtils.getValue(appContext(), "pref_user_agreement_checked", false);
	}

	/**
	 * Устанавливает признак прочитываемости пользовательского соглашения
	 */
	public static void setUserAgreementChecked(boolean value) {
		PreferencesUtils.putValue(appContext(), "pref_user_agreement_checked", value);
	}

	//***************************************************************************************
	// Statuses Settings Preferences
	//***************************************************************************************

	/**
	 * Возвращает последний выбранный статус
	 */
	public static int getLastStatus() {
		// Default status ID is 0 when none has been chosen.
		return PreferencesUtils.getValue(appContext(), "pref_last_status_id", 0);
	}

	/**
	 * Сохраняет последний выбранный статус
	 */
	public static void setLastStatus(int statusID) {
		PreferencesUtils.putValue(appContext(), "pref_last_status_id", statusID);
	}

	//***************************************************************************************
	// Tracking Settings Preferences
	//***************************************************************************************

	/**
	 * Требуется ли автоматическое слежение для активного статуса
	 */
	public static boolean getAutoTrack() {

		// All automatic-tracking flags and the accelerometer switch default to false. This file
		// has only getters for them.
		return PreferencesUtils.getValue(appContext(), "pref_auto_track", false);

	}

	/**
	 * Требуется ли автоматическое слежение для статуса "В процессе"
	 */
	public static boolean getAutoTrackTaskInProgress() {
		return PreferencesUtils.getValue(appContext(), "pref_auto_track_task", false);
	}

	/**
	 * Требуется ли автоматическое слежение для статуса "В пути"
	 */
	public static boolean getAutoTrackTaskEnroute() {
		return PreferencesUtils.getValue(appContext(), "pref_auto_track_task_enroute", false);
	}

	/**
	 * Получение отключить использование акселерометра
	 */
	public static boolean getDisableAccelerometer() {

		return PreferencesUtils.getValue(appContext(), "pref_disable_accelerometer", false);

	}

	//***************************************************************************************
	// Object Settings Preferences
	//***************************************************************************************

	/**
	 * Получает признак того, нужно ли делать фото для объекта checkin/checkout
	 *
	 * @param mapObjectID идентификатор объекта
	 */
	public static boolean getTakePhotoForObject(long mapObjectID) {
		// One key per object: ID 42 gives "pref_take_photo_for_object_42". The default is true,
		// and nothing here removes these keys.
		String property = "pref_take_photo_for_" + "object_" + Long.toString(mapObjectID);

		return PreferencesUtils.getValue(appContext(), property, true);
	}

	/**
	 * Устанавливает признак того, нужно ли делать фото объекта для checkin/checkout
	 *
	 * @param mapObjectID идентификатор объекта
	 */
	public static void setTakePhotoForObject(long mapObjectID, boolean value) {
		// Must build the same key as getTakePhotoForObject, otherwise the getter would not see the
		// stored value.
		String property = "pref_take_photo_for_" + "object_" + Long.toString(mapObjectID);

		PreferencesUtils.putValue(appContext(), property, value);
	}

	//***************************************************************************************
	// Disable notification setup Preferences
	//***************************************************************************************

	private static final String KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED = "KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED";
	/**
	 * The hours and minutes of the start ("since") and the length ("for") are separate int keys.
	 * Their defaults come from Constants.
	 */
	private static final String KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS = "KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS";
	private static final String KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES = "KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES";
	private static final String KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS = "KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS";
	private static final String KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES = "KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES";
	private static final String KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS = "KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS";

	//Disable Notification
	public static void setDisableNotificationIsChecked(boolean b) {
		PreferencesUtils.putValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED, b);
	}

	public static boolean getDisableNotificationIsChecked() {
		return PreferencesUtils.getValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED, false);
	}

	//Since
	public static void setDisableNotificationSinceHours(int value) {
		PreferencesUtils.putValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS, value);
	}

	public static int getDisableNotificationSinceHours() {
		return PreferencesUtils.getValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_SINCE_HOURS, Constants.DEFAULT_TIME_SINCE_HOURS);
	}

	public static void setDisableNotificationSinceMinutes(int value) {
		PreferencesUtils.putValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES, value);
	}

	public static int getDisableNotificationSinceMinutes() {
		return PreferencesUtils.getValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_SINCE_MINUTES, Constants.DEFAULT_TIME_SINCE_MINUTES);
	}

	//For
	public static void setDisableNotificationForHours(int value) {
		PreferencesUtils.putValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS, value);
	}

	public static int getDisableNotificationForHours() {
		return PreferencesUtils.getValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_FOR_HOURS, Constants.DEFAULT_TIME_FOR_HOURS);
	}

	public static void setDisableNotificationForMinutes(int value) {
		PreferencesUtils.putValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES, value);
	}

	public static int getDisableNotificationForMinutes() {
		return PreferencesUtils.getValue(appContext(), KEY_PREF_NOTIFICATION_SETUP_FOR_MINUTES, Constants.DEFAULT_TIME_FOR_MINUTES);
	}

	//WorkingDays
	public static void setNotificationSetupWorkingDays(boolean[] workingDays) {
		// The working days are a boolean array under one key. The reader must pass its own default
		// array.
		PreferencesUtils.putValueArray(appContext(), KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS, workingDays);
	}

	public static boolean[] getNotificationSetupWorkingDays(boolean[] defaultValue, boolean needNotify) {
		return PreferencesUtils.getValueArray(appContext(), KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS, defaultValue, needNotify);
	}

	//***************************************************************************************
	// First Start Settings Preferences
	//***************************************************************************************

	/**
	 * Является ли первый запуск после устновки или обновления? Сравниваем текущую версию с версией, плученной при первом запуске
	 */
	public static boolean isFirstStart() {
		// Compares the stored version string with MyApp.getVersionNumber(). Any mismatch,
		// including nothing stored yet, counts as a first start. It stays true until
		// setCurrentVersion saves the current version, so call it after the first-start work.
		String previousVersion = PreferencesUtils.getValue(appContext(), "pref_previous_version", "");
		String currentVersion = MyApp.getVersionNumber();
		return !previousVersion.equals(currentVersion);
	}

	/**
	 * Устанавливает версию приложения полученную при первом запущеное приложение после обновления
	 */
	public static void setCurrentVersion() {
		// Saves the running version, which makes isFirstStart return false until the version
		// changes again.
		String currentVersion = MyApp.getVersionNumber();
		PreferencesUtils.putValue(appContext(), "pref_previous_version", currentVersion);
	}

	//***************************************************************************************
	// Permitted by user status Preferences
	//***************************************************************************************

	/**
	 * Возвращает значение прав, выданных пользователем
	 */
	public static int getPermittedByUserStatus() {
		// Defaults to PERMITTED_BY_USER_STATUS_NA. Any int can be stored, not only the three
		// constants.
		return PreferencesUtils.getValue(appContext(), "pref_permited_by_user_status", PERMITTED_BY_USER_STATUS_NA);
	}

	/**
	 * Устанавливает значение прав, выданных пользователем
	 */
	public static void setPermittedByUserStatus(int value) {
		PreferencesUtils.putValue(appContext(), "pref_permited_by_user_status", value);
	}


	//***************************************************************************************
	// Manual tracking preferences
	//***************************************************************************************

	/** @return включено ли принудительное слежение (ручной режим) */
	public static boolean isManualTrackingEnabled() {
		// Manual tracking defaults to off, and the debug overlay location filter defaults to on.
		return PreferencesUtils.getValue(appContext(), "pref_manual_tracking_state", false);
	}

	public static void setManualTrackingEnabled(boolean enabled) {
		PreferencesUtils.putValue(appContext(), "pref_manual_tracking_state", enabled);
	}

	public static boolean isDebugOverlayLocationFilterEnabled() {
		return PreferencesUtils.getValue(appContext(), "pref_manual_tracking_debug_overlay_location_filter_state", true);
	}

	public static void setDebugOverlayLocationFilterEnabled(boolean enabled) {
		PreferencesUtils.putValue(appContext(), "pref_manual_tracking_debug_overlay_location_filter_state", enabled);
	}

	/**
	 * The two coordinates are separate writes under separate keys.
	 */
	public static void setMockLocation(double lat, double lon) {
		PreferencesUtils.putValue(appContext(), "pref_mock_lat", lat);
		PreferencesUtils.putValue(appContext(), "pref_mock_lon", lon);
	}

	public static double getMockLocationLat() {
		// Both mock coordinates read -1 when never set, so callers can test for that default.
		return PreferencesUtils.getValue(appContext(), "pref_mock_lat", -1d);
	}

	public static double getMockLocationLon() {
		return PreferencesUtils.getValue(appContext(), "pref_mock_lon", -1d);
	}

	//***************************************************************************************
	// Information popup preferences
	//***************************************************************************************

	public static void setTutorialShown(Context context, boolean flag) {
		// The tutorial flag defaults to false, so the tutorial counts as not shown until set.
		PreferencesUtils.putValue(context, "pref_tutorial_shown", flag);
	}

	public static boolean isTutorialShown(Context context) {
		return PreferencesUtils.getValue(context, "pref_tutorial_shown", false);
	}

	//***************************************************************************************
	// VersionCode
	//***************************************************************************************
	/**
	 * Устанавливает версию приложения полученную при первом запущенном приложении после обновления
	 */
	public static void setCurrentVersionCode(Context context, int versionCode) {
		// Integer counterpart of the version string kept by setCurrentVersion, under its own key.
		// getStoredVersionCode returns 0 before the first write.
		PreferencesUtils.putValue(context, "pref_previous_version_code", versionCode);
	}

	public static int getStoredVersionCode(Context context) {
		return PreferencesUtils.getValue(context, "pref_previous_version_code", 0);
	}

	//***************************************************************************************
	// Server Setting Preferences
	//***************************************************************************************

	public static class Server {

		/**
		 * Server holds its own keys on the same store as the outer class. It uses the outer
		 * appContext() and can't be instantiated. Most getters supply an inline default used until
		 * a setter has stored a value.
		 */
		private static final String TRACK_INTERVAL_LOCATE = "SERVER_TRACK_INTERVAL_LOCATE";
		private static final String TRACK_INTERVAL_SEND = "SERVER_TRACK_INTERVAL_SEND";
		private static final String TRACK_DISTANCE_MIN = "SERVER_TRACK_DISTANCE_MIN";
		private static final String TRACK_ANGLE = "SERVER_TRACK_ANGLE";
		private static final String TRACK_BATTERY_LEVEL = "SERVER_TRACK_BATTERY_LEVEL";
		private static final String TRACK_USE_ACCELL = "SERVER_TRACK_USE_ACCELL";
		private static final String TRACK_GPS_ACCELL_LEVEL = "SERVER_TRACK_GPS_ACCELL_LEVEL";
		private static final String TRACK_AUTO_START = "SERVER_TRACK_AUTO_START";
		private static final String TRACK_DISABLE_STOP = "SERVER_TRACK_DISABLE_STOP";

		/**
		 * Positioning modes used by getTrackModeApplyOverride. USER (0) means no override, and it
		 * is also the default.
		 */
		public static final int POSITIONING_MODE_LOW = 1;
		public static final int POSITIONING_MODE_MIDDLE = 2;
		public static final int POSITIONING_MODE_HIGH = 3;

		public static final String POSITIONING_MODE_OVERRIDE = "SERVER_POSITIONING_MODE_OVERRIDE";
		public static final int POSITIONING_MODE_USER = 0;
		public static final int POSITIONING_MODE_OVERRIDE_DEFAULT = POSITIONING_MODE_USER;

		/**
		 * Public key names for the minimum and optimal app versions. Both getters default to the
		 * string "0".
		 */
		public static final String PREF_SERVER_MIN_APP_VERSION = "pref_server_min_app_version";
		public static final String PREF_SERVER_OPTIMAL_APP_VERSION = "pref_server_optimal_app_version";

		/**
		 * Takes a Context, while the setter uses the application context. Both address the same
		 * key.
		 */
		public static int getPositioningModeOverride(Context context) {
			return PreferencesUtils.getValue(context, POSITIONING_MODE_OVERRIDE, POSITIONING_MODE_OVERRIDE_DEFAULT);
		}
		public static void setPositioningModeOverride(int mode) {
			PreferencesUtils.putValue(appContext(), POSITIONING_MODE_OVERRIDE, mode);
		}

		//******************************************************************************************
		// Tasks
		//******************************************************************************************

		public static final String TASK_DEADLINE_ALERT_TIME = "SERVER_TASK_DEADLINE_ALERT_TIME";
		/**
		 * Default deadline alert time when the key was never written.
		 */
		public static final int TASK_DEADLINE_ALERT_TIME_DEFAULT = 60;

		public static int getTaskDeadlineAlertTime(Context context) {
			return PreferencesUtils.getValue(context, TASK_DEADLINE_ALERT_TIME, TASK_DEADLINE_ALERT_TIME_DEFAULT);
		}

		public static void setTaskDeadlineAlertTime(int value) {
			PreferencesUtils.putValue(appContext(), TASK_DEADLINE_ALERT_TIME, value);
		}

		public static int getTrackIntervalLocate() {
			// Tracking parameter defaults: locate interval 10, minimum distance 10, angle 15,
			// battery level 20, send interval 60, accelerometer use on, GPS accelerometer level
			// 0.6f, auto start and stop-disable off.
			return PreferencesUtils.getValue(appContext(), TRACK_INTERVAL_LOCATE, 10);
		}

		public static void setTrackIntervalLocate(int value) {
			PreferencesUtils.putValue(appContext(), TRACK_INTERVAL_LOCATE, value);
		}

		public static int getTrackDistanceMin() {
			return PreferencesUtils.getValue(appContext(), TRACK_DISTANCE_MIN, 10);
		}

		public static void setTrackDistanceMin(int value) {
			PreferencesUtils.putValue(appContext(), TRACK_DISTANCE_MIN, value);
		}

		public static int getTrackAngle() {
			return PreferencesUtils.getValue(appContext(), TRACK_ANGLE, 15);
		}

		public static void setTrackAngle(int value) {
			PreferencesUtils.putValue(appContext(), TRACK_ANGLE, value);
		}

		public static int getTrackBatteryLevel() {
			return PreferencesUtils.getValue(appContext(), TRACK_BATTERY_LEVEL, 20);
		}

		public static void setTrackBatteryLevel(int value) {
			PreferencesUtils.putValue(appContext(), TRACK_BATTERY_LEVEL, value);
		}

		public static boolean getTrackUseAccell() {
			return PreferencesUtils.getValue(appContext(), TRACK_USE_ACCELL, true);
		}

		public static void setTrackUseAccell(boolean value) {
			PreferencesUtils.putValue(appContext(), TRACK_USE_ACCELL, value);
		}

		/**
		 * Stored through the float overload, so it must be read with a float default as done here.
		 */
		public static float getTrackGPSAccellLevel() {
			return PreferencesUtils.getValue(appContext(), TRACK_GPS_ACCELL_LEVEL, 0.6f);
		}

		public static void setTrackGPSAccellLevel(float value) {
			PreferencesUtils.putValue(appContext(), TRACK_GPS_ACCELL_LEVEL, value);
		}

		public static boolean getTrackAutoStart() {
			return PreferencesUtils.getValue(appContext(), TRACK_AUTO_START, false);
		}

		public static void setTrackAutoStart(boolean value) {
			PreferencesUtils.putValue(appContext(), TRACK_AUTO_START, value);
		}

		/**
		 * The only tracking getter that takes a Context. It reads the same key its setter writes
		 * through appContext().
		 */
		public static boolean getTrackDisableStop(Context context) {
			return PreferencesUtils.getValue(context, TRACK_DISABLE_STOP, false);
		}

		public static void setTrackDisableStop(boolean value) {
			PreferencesUtils.putValue(appContext(), TRACK_DISABLE_STOP, value);
		}

		public static int getTrackIntervalSend() {
			return PreferencesUtils.getValue(appContext(), TRACK_INTERVAL_SEND, 60);
		}

		public static void setTrackIntervalSend(int value) {
			PreferencesUtils.putValue(appContext(), TRACK_INTERVAL_SEND, value);
		}

		//Settings cache flag
		private static final String PREF_SERVER_HAS_SETTINGS_CACHE = "pref_server_has_settings_cache";

		/**
		 * Defaults to false until setHasSettingsCache(true) records that settings were stored.
		 */
		public static boolean getHasSettingsCache() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_HAS_SETTINGS_CACHE, false);
		}

		public static void setHasSettingsCache(boolean hasCache) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_HAS_SETTINGS_CACHE, hasCache);
		}

		/**
		 * Offline battery level defaults to 10, which is separate from TRACK_BATTERY_LEVEL's
		 * default of 20.
		 */
		private static final String PREF_SERVER_BATTERY_LEVEL_OFFLINE = "pref_server_battery_level_offline";

		public static int getBatteryLevelOffline() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_BATTERY_LEVEL_OFFLINE, 10);
		}

		public static void setBatteryLevelOffline(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_BATTERY_LEVEL_OFFLINE, value);
		}

		//Authorization method
		private static final String SERVER_AUTH_USE_LOGIN = "pref_server_auth_use_login";
		private static final String SERVER_AUTH_USE_MSID = "pref_server_auth_use_msid";

		/**
		 * hasValue tells apart a key never written from one stored as false. getAuthUseLogin alone
		 * returns false in both cases. The same holds for the MSID pair.
		 */
		public static boolean hasAuthUseLogin() {
			return PreferencesUtils.hasValue(appContext(), SERVER_AUTH_USE_LOGIN);
		}

		public static boolean getAuthUseLogin() {
			return PreferencesUtils.getValue(appContext(), SERVER_AUTH_USE_LOGIN, false);
		}

		public static void setAuthUseLogin(boolean value) {
			PreferencesUtils.putValue(appContext(), SERVER_AUTH_USE_LOGIN, value);
		}

		public static boolean hasAuthUseMsid() {
			return PreferencesUtils.hasValue(appContext(), SERVER_AUTH_USE_MSID);
		}

		public static boolean getAuthUseMsid() {
			return PreferencesUtils.getValue(appContext(), SERVER_AUTH_USE_MSID, false);
		}

		public static void setAuthUseMsid(boolean value) {
			PreferencesUtils.putValue(appContext(), SERVER_AUTH_USE_MSID, value);
		}

		//KNOX
		private static final String PREF_SERVER_KNOX_ENABLED = "pref_server_knox_enabled";

		public static boolean getKnoxEnabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_KNOX_ENABLED, false);
		}

		public static void setKnoxEnabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_KNOX_ENABLED, value);
		}

		private static final String PREF_SERVER_IMAGE_UPLOAD_TRY = "pref_server_image_upload_try";

		public static int getImageUploadTry() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_IMAGE_UPLOAD_TRY, 5);
		}

		public static void setImageUploadTry(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_IMAGE_UPLOAD_TRY, value);
		}

		private static final String PREF_SERVER_PHOTO_MAX_SIZE = "pref_server_photo_max_size";

		public static int getPhotoMaxSize() {
			// Defaults: five image upload tries and a maximum photo size of 1048576.
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_PHOTO_MAX_SIZE, 1048576);
		}

		public static void setPhotoMaxSize(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_PHOTO_MAX_SIZE, value);
		}

		//Mapobjects
		private static final String PREF_SERVER_MAPOBJECTS_MAP_RADIUS = "pref_server_mapobjects_map_radius";
		private static final String PREF_SERVER_MAPOBJECTS_CACHE_RADIUS = "pref_server_mapobjects_cache_radius";
		private static final String PREF_SERVER_MAPOBJECTS_CHECKIN_RADIUS = "pref_server_mapobjects_checkin_radius";

		/**
		 * All three map object radii default to values from Constants until the setters store
		 * their own.
		 */
		public static int getMapObjectsMapRadius() {
			return PreferencesUtils.getValue(appContext(),
					PREF_SERVER_MAPOBJECTS_MAP_RADIUS, Constants.MAP_OBJECT_MAP_RADIUS);
		}

		public static void setMapObjectsMapRadius(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_MAPOBJECTS_MAP_RADIUS, value);
		}

		public static int getMapObjectsCacheRadius() {
			return PreferencesUtils.getValue(appContext(),
					PREF_SERVER_MAPOBJECTS_CACHE_RADIUS, Constants.MAP_OBJECT_CACHE_RADIUS);
		}

		public static void setMapObjectsCacheRadius(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_MAPOBJECTS_CACHE_RADIUS, value);
		}

		public static int getMapObjectsCheckinRadius() {
			return PreferencesUtils.getValue(appContext(),
					PREF_SERVER_MAPOBJECTS_CHECKIN_RADIUS, Constants.MAP_OBJECT_CHECKIN_RADIUS);
		}

		public static void setMapObjectsCheckinRadius(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_MAPOBJECTS_CHECKIN_RADIUS, value);
		}

		//Home Region
		private static final String PREF_SERVER_HOME_REGION_LAT = "pref_server_home_region_lat";
		private static final String PREF_SERVER_HOME_REGION_LON = "pref_server_home_region_lon";
		private static final String PREF_SERVER_HOME_REGION_ZOOM = "pref_server_home_region_zoom";

		public static double getHomeRegionLat() {
			// The home region defaults to latitude 66.0, longitude 94.0 and a zoom from
			// Constants.HOME_REGION_ZOOM.
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_HOME_REGION_LAT, 66.0D);
		}

		public static void setHomeRegionLat(double value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_HOME_REGION_LAT, value);
		}

		public static double getHomeRegionLon() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_HOME_REGION_LON, 94.0D);
		}

		public static void setHomeRegionLon(double value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_HOME_REGION_LON, value);
		}

		public static int getHomeRegionZoom() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_HOME_REGION_ZOOM, Constants.HOME_REGION_ZOOM);
		}

		public static void setHomeRegionZoom(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_HOME_REGION_ZOOM, value);
		}

		//EXIT dialog
		private static final String PREF_SERVER_EXIT_ENABLED = "pref_server_exit_enabled";

		/**
		 * The exit dialog, task auto check-in, en-route status, direct order and
		 * rejection-disabled flags all default to false.
		 */
		public static boolean getExitEnabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_EXIT_ENABLED, false);
		}

		public static void setExitEnabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_EXIT_ENABLED, value);
		}

		//Task auto checkin
		private static final String PREF_SERVER_TASK_AUTO_CHECKIN_ENABLED = "pref_server_task_auto_checkin_enabled";

		public static void setTaskAutoCheckinEnabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_AUTO_CHECKIN_ENABLED, value);
		}

		public static boolean isTaskAutoCheckinEnabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_AUTO_CHECKIN_ENABLED, false);
		}

		//Task Enroute
		private static final String PREF_SERVER_TASK_STATUS_ENROUTE_ENABLED = "pref_server_task_status_enroute_enabled";

		public static void setTaskStatusEnrouteEnabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_ENROUTE_ENABLED, value);
		}

		public static boolean isTaskStatusEnrouteEnabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_ENROUTE_ENABLED, false);
		}

		//Tasks Default Radius
		private static final String PREF_SERVER_TASK_DEFAULT_RADIUS = "pref_server_task_default_radius";

		public static void setTaskDefaultRadius(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_DEFAULT_RADIUS, value);
		}

		public static int getTaskDefaultRadius() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_DEFAULT_RADIUS, Constants.TASK_DEFAULT_RADIUS);
		}

		//Tasks Status Radius Check Type
		private static final String PREF_SERVER_TASK_STATUS_RADIUS_CHECK_TYPE = "pref_server_task_status_radius_check_type";

		/**
		 * Allowed values for getTaskStatusRadiusCheckType. DISABLED (0) is the default, and the
		 * setter stores any int unchecked.
		 */
		public static final int TASK_STATUS_RADIUS_CHECK_TYPE_DISABLED = 0;
		public static final int TASK_STATUS_RADIUS_CHECK_TYPE_ALWAYS = 1;
		public static final int TASK_STATUS_RADIUS_CHECK_TYPE_WITH_FORM = 2;

		public static void setTaskStatusRadiusCheckType(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_TYPE, value);
		}

		public static int getTaskStatusRadiusCheckType() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_TYPE, TASK_STATUS_RADIUS_CHECK_TYPE_DISABLED);
		}

		//Tasks Status Radius Check
		private static final String PREF_SERVER_TASK_STATUS_RADIUS_CHECK_FORM_TEMPLATE_ID = "pref_server_task_status_radius_check_form_template_id";

		public static void setTaskStatusRadiusCheckFormTemplateId(int value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_FORM_TEMPLATE_ID, value);
		}

		public static int getTaskStatusRadiusCheckFormTemplateId() {
			// Template ID 0 is returned when none is stored. The competence IDs are kept as one
			// String, defaulting to empty.
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_FORM_TEMPLATE_ID, 0);
		}

		//Tasks Status Radius Check
		private static final String PREF_SERVER_TASK_STATUS_RADIUS_CHECK_COMPETENCE_IDS = "pref_server_task_status_radius_check_competence_ids";

		public static void setTaskStatusRadiusCheckCompetenceIds(String value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_COMPETENCE_IDS, value);
		}

		/**
		 * The IDs are returned as stored, without parsing or splitting.
		 */
		public static String getTaskStatusRadiusCheckCompetenceIds() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_RADIUS_CHECK_COMPETENCE_IDS, "");
		}

		//Attachment Supported Extensions
		private static final String PREF_SERVER_ATTACHMENT_SUPPORTED_EXTENSIONS = "pref_server_attachment_supported_extensions";

		public static void setAttachmentSupportedExtensions(String value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_ATTACHMENT_SUPPORTED_EXTENSIONS, value);
		}

		public static String getAttachmentSupportedExtensions() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_ATTACHMENT_SUPPORTED_EXTENSIONS, "");
		}

		//Need to perform checkin before completing the task
		private static final String PREF_SERVER_ENABLE_CHECKIN_FOR_COMPLETING_TASK = "pref_server_enable_checkin_for_completing_task";

		public static void setEnableCheckinForCompletingTask(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_ENABLE_CHECKIN_FOR_COMPLETING_TASK, value);
		}

		public static boolean getEnableCheckinForCompletingTask() {
			// Unlike the neighbouring task flags, check-in before completing a task defaults to
			// true.
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_ENABLE_CHECKIN_FOR_COMPLETING_TASK, true);
		}

		//Task Status Direct Order
		private static final String PREF_SERVER_TASK_STATUS_DIRECT_ORDER_ENABLED = "pref_server_task_status_direct_order_enabled";

		public static void setTaskStatusDirectOrderEnabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_DIRECT_ORDER_ENABLED, value);
		}

		public static boolean isTaskStatusDirectOrderEnabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_DIRECT_ORDER_ENABLED, false);
		}

		//Tasks Rejection
		private static final String PREF_SERVER_TASK_STATUS_REJECTION_DISABLED = "pref_server_task_status_rejection_disabled";

		public static void setTaskStatusRejectionDisabled(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_STATUS_REJECTION_DISABLED, value);
		}

		public static boolean isTaskStatusRejectionDisabled() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_STATUS_REJECTION_DISABLED, false);
		}

		//Task Order based on route construction
		private static final String PREF_SERVER_TASK_ORDER_BY_ROUTE_CONSTRUCTION = "pref_server_task_order_from_route";

		public static void setTaskOrderFromRoute(boolean value) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_ORDER_BY_ROUTE_CONSTRUCTION, value);
		}

		public static boolean isTaskOrderFromRoute() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_ORDER_BY_ROUTE_CONSTRUCTION, false);
		}

		//Max Edit Time Task History
		private static final String PREF_SERVER_TASK_HISTORY_COMMENT_MAX_EDIT_TIME = "pref_server_task_history_comment_max_edit_time";

		/**
		 * Both the maximum comment edit time and the two image types are ints defaulting to 0.
		 */
		public static void setTaskHistoryCommentMaxEditTime(int editTime) {
			PreferencesUtils
					.putValue(appContext(), PREF_SERVER_TASK_HISTORY_COMMENT_MAX_EDIT_TIME, editTime);
		}

		public static int getTaskHistoryCommentMaxEditTime() {
			return PreferencesUtils
					.getValue(appContext(), PREF_SERVER_TASK_HISTORY_COMMENT_MAX_EDIT_TIME, 0);
		}

		//Task comment image type
		private static final String PREF_SERVER_TASK_COMMENT_IMAGE_TYPE = "pref_server_task_comment_image_type";

		public static void setTaskCommentImageType(int time) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_TASK_COMMENT_IMAGE_TYPE, time);
		}

		public static int getTaskCommentImageType() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_TASK_COMMENT_IMAGE_TYPE, 0
				);
		}

		//Checkin image type
		private static final String PREF_SERVER_CHECKIN_IMAGE_TYPE = "pref_server_checkin_image_type";

		public static void setCheckinImageType(int time) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_CHECKIN_IMAGE_TYPE, time);
		}

		public static int getCheckinImageType() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_CHECKIN_IMAGE_TYPE, 0);
		}

		//Version of applications
		public static void setMinAppVersion(String version) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_MIN_APP_VERSION, version);
		}
		public static void setOptimalAppVersion(String version) {
			PreferencesUtils.putValue(appContext(), PREF_SERVER_OPTIMAL_APP_VERSION, version);
		}

		public static String getMinAppVersion() {
			// Versions are kept as Strings and returned unparsed. "0" is returned until
			// setMinAppVersion or setOptimalAppVersion runs.
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_MIN_APP_VERSION, "0");
		}
		public static String getOptimalAppVersion() {
			return PreferencesUtils.getValue(appContext(), PREF_SERVER_OPTIMAL_APP_VERSION, "0");
		}

		//last date time checked
		private static final String PREF_SERVER_LAST_DATE_TIME_APP_VERSION_CHECKED = "pref_server_last_date_time_app_version_checked";
		public static void setLastDateTimeAppVersionChecked(Date date) {
			PreferencesUtils.putDateValue(appContext(), PREF_SERVER_LAST_DATE_TIME_APP_VERSION_CHECKED, date);
		}
		public static Date getLastDateTimeAppVersionChecked() {
			// The epoch default means a version check has never been recorded. Any real check date
			// is later than it.
			return PreferencesUtils.getDateValue(appContext(), PREF_SERVER_LAST_DATE_TIME_APP_VERSION_CHECKED, new Date(0));
		}

		/**
		 * Blocks instantiation. Server is used only through its static members.
		 */
		private Server() {

		}
	}

	/**
	 * A single test flag under its own key. It defaults to true, unlike most flags in this file.
	 */
	public static class Test {

		public static void setTest01Val01(Context context, boolean value) {
			PreferencesUtils.putValue(context, "zzz_yyy_xxx_test01_val01", value);
		}

		public static boolean isTest01Val01(Context context) {
			return PreferencesUtils.getValue(context, "zzz_yyy_xxx_test01_val01", true);
		}

		private Test() {

		}

	}

	/**
	 * One-time hint flag. It defaults to false, so the hint counts as not yet shown until the
	 * setter stores true.
	 */
	public static class Hint {

		public static void setTasksFragmentBackgroundTasksUpdateOnStartScreenShown(boolean shown) {
			PreferencesUtils.putValue(appContext(), "hint_tasks_fragment_background_tasks_update_on_start_screen_shown", shown);
		}

		public static boolean isTasksFragmentBackgroundTasksUpdateOnStartScreenShown() {
			return PreferencesUtils.getValue(appContext(), "hint_tasks_fragment_background_tasks_update_on_start_screen_shown", false);
		}
	}

	/**
	 * Read-only accessors for task display options. Each takes a Context, and the key constants
	 * are public for code that writes them.
	 */
	public static class Tasks {

		public static final String DEADLINE_INDICATION_ENABLE = "tasks_deadline_indication_enable";
		public static final String DEADLINE_INDICATION_SHORT = "tasks_deadline_indication_short";
		public static final String DEADLINE_INDICATION_LONG = "tasks_deadline_indication_long";

		/**
		 * Deadline indication is off by default. Both short and long periods default to 1.
		 */
		public static boolean isDeadlineIndicationEnabled(Context context) {
			return PreferencesUtils.getValue(context, Tasks.DEADLINE_INDICATION_ENABLE, false);
		}

		//Short Deadline Indication
		public static int getDeadlineIndicationShort(Context context) {
			return PreferencesUtils.getValue(context, DEADLINE_INDICATION_SHORT, 1);
		}

		public static int getDeadlineIndicationShortTime(Context context) {
			// Converts the stored count into milliseconds in 5-minute steps: 1 gives 300000 and 3
			// gives 900000. The product is an int, so stored values above 7158 overflow.
			return getDeadlineIndicationShort(context) * 5 * 60 * 1000;
		}

		//Long Deadline Indication
		public static int getDeadlineIndicationLong(Context context) {
			return PreferencesUtils.getValue(context, DEADLINE_INDICATION_LONG, 1);
		}

		public static int getDeadlineIndicationLongTime(Context context) {
			// Converts the stored count into milliseconds in one-hour steps: 1 gives 3600000. In
			// int arithmetic, values above 596 overflow.
			return getDeadlineIndicationLong(context) * 60 * 60 * 1000;
		}

		//Turning pages with gestures
		public static boolean isTaskPagerSwipeEnabled(Context context) {
			// Pager swiping and the collapse/expand button both default to enabled.
			return PreferencesUtils.getValue(context, "tasks_allow_pager_to_swipe_tasks", true);
		}

		public static boolean isTaskCollapseExpandButtonEnabled(Context context) {
			return PreferencesUtils.getValue(context, "tasks_enable_collapse_expand_button", true);
		}

		private Tasks() {

		}
	}

	/**
	 * Each one-time patch has a completed flag that defaults to false, so a patch counts as
	 * pending until its setter stores true. The persisted key strings, not the method names,
	 * identify a patch, so editing a key string resets its flag.
	 */
	public static class Patches {

		// 2.40
		public static void setPatchFrom_any_to_2_40_0_completed(boolean value) {
			PreferencesUtils.putValue(appContext(), "Session.Data.PATCH_FROM_ANY_TO_2_40_0_COMPLETED", value);
		}

		public static boolean getPatchFrom_any_to_2_40_0_completed() {
			return PreferencesUtils.getValue(appContext(), "Session.Data.PATCH_FROM_ANY_TO_2_40_0_COMPLETED", false);
		}

		// 2.39
		public static void setPatchFrom_any_to_2_39_0_completed(boolean value) {
			PreferencesUtils.putValue(appContext(), "Session.Data.PATCH_FROM_ANY_TO_2_39_0_COMPLETED", value);
		}

		public static boolean getPatchFrom_any_to_2_39_0_completed() {
			return PreferencesUtils.getValue(appContext(), "Session.Data.PATCH_FROM_ANY_TO_2_39_0_COMPLETED", false);
		}

		// 2.37

		public static void setPatchFrom_any_to_2_37_0_completed(boolean completed) {
			// The key here omits the FROM_ANY wording used in the method name, and the 2.35 key
			// omits the patch number. The stored strings must stay as they are for existing flags
			// to be found.
			PreferencesUtils.putValue(appContext(), "Session.Data.PATCH_TO_2_37_0_COMPLETED", completed);
		}

		public static boolean getPatchFrom_any_to_2_37_0_completed() {
			return PreferencesUtils.getValue(appContext(), "Session.Data.PATCH_TO_2_37_0_COMPLETED", false);
		}

		//2.35

		public static void setPatchFrom_any_To_2_35_2_completed(boolean completed) {
			PreferencesUtils.putValue(appContext(), "Session.Data.PATCH_TO_2_35_COMPLETED", completed);
		}

		public static boolean getPatchFrom_any_To_2_35_2_completed() {
			return PreferencesUtils.getValue(appContext(), "Session.Data.PATCH_TO_2_35_COMPLETED", false);
		}

		/**
		 * Blocks instantiation. Patches is used only through its static members.
		 */
		private Patches() { }
	}


	/**
	 * Blocks instantiation of the outer class, which has only static members.
	 */
	private Preferences() {
	}
}
