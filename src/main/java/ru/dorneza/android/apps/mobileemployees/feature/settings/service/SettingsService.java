/*
 * Fetches the server settings for the session and stores each one in Preferences.Server as results
 * pass through the returned Observable. getSettings sends the session id and the optional change
 * id to the API and adds a doOnNext step, so nothing is saved until a caller subscribes and a
 * result arrives. saveSetting maps each known name to its setter, parsing the text to int, float,
 * double or boolean, or keeping it as text. Once a result has been handled, the settings cache is
 * marked as present.
 */
package ru.dorneza.android.apps.mobileemployees.feature.settings.service;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.SettingInfo;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SettingListResult;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;

/**
 * Настройки с сервера: имя настройки - имя свойства Preferences.Server (TrackIntervalSend,
 * AuthUseLogin, ...), значение - текст; каждое значение сохраняется в Preferences.Server.
 */
public class SettingsService extends BaseService {

    /**
     * The session supplies the API and the session id that getSettings uses.
     */
    public SettingsService(Session session) {
        super(session);
    }

    /**
     * @param lastUniSettingsID null for all settings, else the id of the change the server pushed
     *                          (ME_UPDATE_GET): only the settings changed since then come back
     * @param fromServer        every caller asks the server for them (true)
     */
    public Observable<SettingListResult> getSettings(String lastUniSettingsID, boolean fromServer) {
        // The request runs only on subscription, and API errors reach the subscriber unchanged,
        // since only a doOnNext step is added.
        return getSession().getMobileEmployeesApi()
                .getSettings(getSession().getSessionId(), lastUniSettingsID)
                .doOnNext(result -> {
                    // A result without a settings list still counts as a cache, because the flag
                    // below is set either way.
                    if (result.settings != null) {
                        for (SettingInfo setting : result.settings) {
                            // Each setting is saved on its own. A value that fails to parse is
                            // logged and skipped, and the settings before and after it are still
                            // saved. For example TrackIntervalSend=abc throws
                            // NumberFormatException, is logged, and the loop goes on.
                            try {
                                saveSetting(setting.name, setting.value);
                            } catch (RuntimeException e) {
                                Log.e("setting " + setting.name + "=" + setting.value + ": " + e);
                            }
                        }
                    }
                    // Set after the loop, even when some settings failed or the list was empty.
                    Preferences.Server.setHasSettingsCache(true);
                });
    }

    private static void saveSetting(String name, String value) {
        // A null name throws NullPointerException from the switch, and the caller's catch logs it
        // like a bad value. Integer.parseInt rejects texts such as 5.0, so integer settings must
        // come without a fraction.
        switch (name) {
            case "TrackIntervalLocate": Preferences.Server.setTrackIntervalLocate(Integer.parseInt(value)); break;
            case "TrackIntervalSend": Preferences.Server.setTrackIntervalSend(Integer.parseInt(value)); break;
            case "TrackDistanceMin": Preferences.Server.setTrackDistanceMin(Integer.parseInt(value)); break;
            case "TrackAngle": Preferences.Server.setTrackAngle(Integer.parseInt(value)); break;
            case "TrackBatteryLevel": Preferences.Server.setTrackBatteryLevel(Integer.parseInt(value)); break;
            case "TrackUseAccell": Preferences.Server.setTrackUseAccell(bool(value)); break;
            case "TrackGPSAccellLevel": Preferences.Server.setTrackGPSAccellLevel(Float.parseFloat(value)); break;
            case "TrackAutoStart": Preferences.Server.setTrackAutoStart(bool(value)); break;
            case "TrackDisableStop": Preferences.Server.setTrackDisableStop(bool(value)); break;
            case "PositioningModeOverride": Preferences.Server.setPositioningModeOverride(Integer.parseInt(value)); break;
            case "TaskDeadlineAlertTime": Preferences.Server.setTaskDeadlineAlertTime(Integer.parseInt(value)); break;
            case "BatteryLevelOffline": Preferences.Server.setBatteryLevelOffline(Integer.parseInt(value)); break;
            case "AuthUseLogin": Preferences.Server.setAuthUseLogin(bool(value)); break;
            case "AuthUseMsid": Preferences.Server.setAuthUseMsid(bool(value)); break;
            case "KnoxEnabled": Preferences.Server.setKnoxEnabled(bool(value)); break;
            case "ImageUploadTry": Preferences.Server.setImageUploadTry(Integer.parseInt(value)); break;
            case "PhotoMaxSize": Preferences.Server.setPhotoMaxSize(Integer.parseInt(value)); break;
            case "MapObjectsMapRadius": Preferences.Server.setMapObjectsMapRadius(Integer.parseInt(value)); break;
            case "MapObjectsCacheRadius": Preferences.Server.setMapObjectsCacheRadius(Integer.parseInt(value)); break;
            case "MapObjectsCheckinRadius": Preferences.Server.setMapObjectsCheckinRadius(Integer.parseInt(value)); break;
            case "HomeRegionLat": Preferences.Server.setHomeRegionLat(Double.parseDouble(value)); break;
            case "HomeRegionLon": Preferences.Server.setHomeRegionLon(Double.parseDouble(value)); break;
            case "HomeRegionZoom": Preferences.Server.setHomeRegionZoom(Integer.parseInt(value)); break;
            case "ExitEnabled": Preferences.Server.setExitEnabled(bool(value)); break;
            case "TaskAutoCheckinEnabled": Preferences.Server.setTaskAutoCheckinEnabled(bool(value)); break;
            case "TaskStatusEnrouteEnabled": Preferences.Server.setTaskStatusEnrouteEnabled(bool(value)); break;
            case "TaskDefaultRadius": Preferences.Server.setTaskDefaultRadius(Integer.parseInt(value)); break;
            case "TaskStatusRadiusCheckType": Preferences.Server.setTaskStatusRadiusCheckType(Integer.parseInt(value)); break;
            case "TaskStatusRadiusCheckFormTemplateId": Preferences.Server.setTaskStatusRadiusCheckFormTemplateId(Integer.parseInt(value)); break;
            // This setting, the extensions and the two app versions are stored as sent, with no
            // parsing.
            case "TaskStatusRadiusCheckCompetenceIds": Preferences.Server.setTaskStatusRadiusCheckCompetenceIds(value); break;
            case "AttachmentSupportedExtensions": Preferences.Server.setAttachmentSupportedExtensions(value); break;
            case "EnableCheckinForCompletingTask": Preferences.Server.setEnableCheckinForCompletingTask(bool(value)); break;
            case "TaskStatusDirectOrderEnabled": Preferences.Server.setTaskStatusDirectOrderEnabled(bool(value)); break;
            case "TaskStatusRejectionDisabled": Preferences.Server.setTaskStatusRejectionDisabled(bool(value)); break;
            case "TaskOrderFromRoute": Preferences.Server.setTaskOrderFromRoute(bool(value)); break;
            case "TaskHistoryCommentMaxEditTime": Preferences.Server.setTaskHistoryCommentMaxEditTime(Integer.parseInt(value)); break;
            case "TaskCommentImageType": Preferences.Server.setTaskCommentImageType(Integer.parseInt(value)); break;
            case "CheckinImageType": Preferences.Server.setCheckinImageType(Integer.parseInt(value)); break;
            case "MinAppVersion": Preferences.Server.setMinAppVersion(value); break;
            case "OptimalAppVersion": Preferences.Server.setOptimalAppVersion(value); break;
            // A name with no case is only logged as a warning, and nothing is stored for it.
            default: Log.w("unknown setting: " + name);
        }
    }

    /**
     * "1", or "true" in any letter case, gives true; "0", "yes" and null give false. So the server
     * may send flags either as 1/0 or as true/false.
     */
    private static boolean bool(String value) {
        return "1".equals(value) || Boolean.parseBoolean(value);
    }
}
