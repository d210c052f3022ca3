/*
 * Picks a device-management engine and keeps a local table of launcher apps in step with the
 * server, whose rules decide which apps may start. The engine type follows Knox availability, a
 * server preference and the Android version, and it is swapped on login or when settings change.
 * EventBus events for login, logout, push and settings drive the rest: the launcher activities are
 * merged with the stored rows, each row is flagged by what changed, server permissions are fetched
 * and stored, start rules go to the engine, and flagged rows are sent back. Each chain holds a
 * wake lock that is released when the chain unsubscribes.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.receivers.BroadcastReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.dal.AppPermissionDal;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.exception.MdmEngineSetupException;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.knox.KnoxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.simplescan.SimpleScanMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.stub.StubMdmEngine;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.ui.NotAllowedActivity;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.api.results.BaseResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.AppPermissionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.AppPermissionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class MdmManager extends BaseManager {

    /**
     * Posted whenever the engine reports a bad setup; the package-private constructor means only
     * this package creates it, while subscribers anywhere can receive it.
     */
    public static class NeedSetupEvent {
        NeedSetupEvent() {}
    }

    /**
     * Holds the current engine; the compartment swaps it under its own lock, so a read from
     * another thread never sees a half-replaced engine.
     */
    private final MdmEngineCompartment mdmEngine = new MdmEngineCompartment();

    private final MyBroadcastReceiver broadcastReceiver;
    private final PackageManager packageManager;
    /**
     * Handle of the running server fetch of permissions; null until the first fetch, and checked
     * so that only one fetch runs at a time.
     */
    private Subscription mGetAppPermissionsSubscription;
    /**
     * Tracks whether the package receiver is registered, so that it is never registered twice or
     * unregistered while not registered.
     */
    private boolean receiverRegistered = false;

    public MdmManager(Managers managers) {
        super(managers);
        // The engine is created without activation because no user session is assumed yet;
        // activation happens on the login event.
        setupMdmEngine(false);
        broadcastReceiver = new MyBroadcastReceiver(this);
        packageManager = getContext().getPackageManager();
        mGetAppPermissionsSubscription = null;

        // Subscribing comes last, so no event handler can run before the receiver and the package
        // manager are assigned.
        registerEventBus();
    }

    /**
     * Checks is all system parameters set correct for mdm engine.
     * @throws MdmEngineSetupException if setup is wrong
     */
    public void checkSetup() throws MdmEngineSetupException {
        // Unlike isSetupOk, a failure here also posts NeedSetupEvent before the exception goes
        // back to the caller.
        try {
            getMdmEngine().checkSetup();
        } catch (MdmEngineSetupException e) {
            // the user is led to the engine's setup screen
            onNeedEngineSetup();
            throw e;
        }
    }

    /**
     * Returns true if mdm engine is ready to set app packages state
     */
    public boolean isSetupOk() {
        // Same check as checkSetup, but the exception is swallowed and no event is posted; the
        // result only says whether the engine can apply package rules now.
        try{
            getMdmEngine().checkSetup();
            return true;
        } catch (MdmEngineSetupException e) {
        }
        return false;
    }

    public AbstractMdmEngine getMdmEngine() {
        return mdmEngine.getMdmEngine();
    }

    public void startNotAllowedActivity(String packageName) {
        Intent intent = new Intent(getContext(), NotAllowedActivity.class);
        // Android requires this flag to start an activity from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("not_allowed_package_name", packageName);
        getContext().startActivity(intent);
    }

    /**
     * Notify that engine setup performed by user required
     */
    void onNeedEngineSetup() {
        getEventBus().post(new NeedSetupEvent());
    }

    /**
     * Notify that engine setup parameted changed (maybe user
     * just performed setup). Checks setup again and sets up
     * disabled packages if setup ok.
     */
    void onEngineSetupChanged() {
        // When the setup is fine but nobody is logged in, nothing is applied; the login handler
        // calls this again later. A bad setup posts NeedSetupEvent whether or not a user is logged
        // in.
        if(isSetupOk()) { // all is ok
            if(getUserSession().isLoggedIn()) {
                getMdmEngine().onUserLoggedIn();
                loadDisabledApps();
            }
        } else {
            getEventBus().post(new NeedSetupEvent());
        }
    }

    private AbstractMdmEngine createMdmEngine() {
        Class mdmEngineType = getRequiredMdmEngineType();
        AbstractMdmEngine engine;
        // Any type other than the two named ones falls through to the stub engine.
        if (mdmEngineType.equals(KnoxMdmEngine.class)) {
            engine = new KnoxMdmEngine(this);

        } else if(mdmEngineType.equals(SimpleScanMdmEngine.class)) {
            engine = new SimpleScanMdmEngine(this);

        } else {
            engine = new StubMdmEngine(this);
        }
        return engine;
    }

    private Class getRequiredMdmEngineType() {
        // Knox wins only if the device has it and the server preference enables it; otherwise the
        // Android version decides.
        if (KnoxUtils.hasKnox(getContext()) && Preferences.Server.getKnoxEnabled()) {
            return KnoxMdmEngine.class;
        }

        // Below Android N (API 24) the SimpleScan engine is used; for example, an Android 8 device
        // without enabled Knox gets the stub engine.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return SimpleScanMdmEngine.class;
        }

        return StubMdmEngine.class;
    }

    private void setupMdmEngine(boolean activate) {
        // With activate true, the old engine receives onUserLoggedOut and then deactivate, and the
        // new one receives onUserLoggedIn, so only one engine acts for the session.
        mdmEngine.setMdmEngine(createMdmEngine(), activate);
    }

    private Class getCurrentMdmEngineType() {
        return getMdmEngine().getClass();
    }


    private static class MyBroadcastReceiver extends BroadcastReceiver<MdmManager> {

        MyBroadcastReceiver(MdmManager mdmManager) {
            super(mdmManager);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, since the switch below needs one.
            if(intent == null || intent.getAction() == null) {
                return;
            }
            Log.d("action:" + intent.getAction());
            MdmManager manager = getManager();
            // The base receiver hands out its manager through getManager, and a null result is
            // treated as nothing to do.
            if(manager == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                case Intent.ACTION_PACKAGE_REPLACED:
                case Intent.ACTION_PACKAGE_REMOVED:
                    // Only add, replace and remove broadcasts rebuild the app list; other actions
                    // are logged and dropped.
                    manager.updateApplicationsCache(intent);
                    break;
            }
        }
    }


    @Subscribe
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        registerPackagesReceiver(true);
        // the login's settings may have switched Knox on or off: the engine follows first
        if (!getRequiredMdmEngineType().equals(getCurrentMdmEngineType())) setupMdmEngine(true);
        // applies the stored rules when the setup is fine, else asks for the setup
        onEngineSetupChanged();
        // the installed apps are listed, stored and synced with the server
        updateApplicationsCache(null);
    }

    @Subscribe
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        // Unregistering first stops package broadcasts from starting a rebuild for a session that
        // is ending.
        registerPackagesReceiver(false);
        // A pending server fetch is cancelled so that its result is not applied after logout.
        unsubscribeGetAppPermissions();
        getMdmEngine().onUserLoggedOut();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.PushNotificationEvent event){
        // the server changed the rules: only the new ones are asked for
        if (event.event != null && event.event.getType() == PushEvent.Type.ME_MDM_GET) {
            // Both flags true ask the server for a full sync, and the returned rows get sync flag
            // 2, so allowed changes are reported back.
            syncApplicationsCacheFromServer(true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingsManager.UpdatedEvent event) {
        // the server may have switched Knox on or off: the engine follows
        if (!getRequiredMdmEngineType().equals(getCurrentMdmEngineType())) {
            // The new engine is activated only if a user is logged in, and onEngineSetupChanged
            // then applies the rules or asks for setup.
            setupMdmEngine(getUserSession().isLoggedIn());
            onEngineSetupChanged();
        }
    }

    private synchronized void registerPackagesReceiver(boolean register) {
        // Repeated calls with the same value do nothing, which keeps register and unregister
        // paired.
        if (register == receiverRegistered) {
            return;
        }
        receiverRegistered = register;
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            filter.addDataScheme("package");
            getContext().registerReceiver(broadcastReceiver, filter);
        } else {
            getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    private void loadDisabledApps() {
        Session session = getUserSession();
        // Without a session there is no DAO to read, so the engine keeps its current rules.
        if(!session.isLoggedIn()) {
            return;
        }
        final AppPermissionEntityDao dao = session.getDaoSession().getAppPermissionEntityDao();

        // The wake lock is released in doOnUnsubscribe, which RxJava runs after completion or
        // error as well as on cancel.
        wakeLock();
        // The read runs on the io scheduler and the engine gets the map on the computation
        // scheduler.
        AppPermissionDal.selectPnamesForMonitor(dao)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .doOnUnsubscribe(() -> wakeUnlock())
            .subscribe(map -> {
                Log.d("appslist: " + map);
                getMdmEngine()
                    .setPackagesStartRules(map);
            }, Log::e);
    }

    private void updateApplicationsCache(final Intent intent) {
        if (intent != null) {
            // EXTRA_REPLACING is true when the remove broadcast belongs to an update, which
            // Android follows with add and replace broadcasts for the same package.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if(!TextUtils.isEmpty(intent.getAction())
                    && intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                    && replacing) {
                // ignore remove broadcast of a package that is being replaced
                return;
            }
        }

        wakeLock();

        // A null intent comes from the login handler and always leads to a full rebuild.
        queryIntentActivities()
            .subscribeOn(Schedulers.computation())
            .doOnUnsubscribe(() -> wakeUnlock())
            .subscribe(list -> {
                if(list == null) {
                    return;
                }
                final AppPermissionEntityDao dao =
                        getUserSession().getDaoSession().getAppPermissionEntityDao();
                // Both lists are filled by subscribe callbacks and used right away, so they hold
                // rows only if the DAL observables emit before subscribe returns.
                final List<AppPermissionEntity> cachedList = getCurrentCacheList(dao);
                final List<AppPermissionEntity> installedList = getInstalledCacheList(dao, list);
                final List<AppPermissionEntity> all = new ArrayList<>(cachedList.size());

                // Every row for a current launcher activity goes in; stored rows whose activity is
                // gone are added below.
                all.addAll(installedList);

                Log.d("installedList.size:" + installedList.size() + "; cachedList.size:"
                        + cachedList.size());

                // True when stored rows already exist; for example, on the first run the cache is
                // empty, so this is false.
                final boolean isFullSync = cachedList.size() > 0;

                for (AppPermissionEntity entity: cachedList) {
                    if (!hasAppPermission(installedList, entity.getPname(), entity.getCname())) {
                        // Only a change from installed to not installed sets bit 4, so a row
                        // already marked uninstalled is saved again without a new flag.
                        if(entity.getInstalled()) {
                            entity.setInstalled(false);
                            entity.addSyncFlag(4);
                        }
                        all.add(entity);
                    }
                }



                for(AppPermissionEntity e: all) {
                    if(!isFullSync) {
                        // On the first run every row gets flag 1 alone, replacing bit 4, so the
                        // whole list goes out through sendAppList instead of as changes.
                        e.setSyncFlag(1);
                    }
                }

                AppPermissionDal
                        .insertOrReplace(dao, all)
                        .subscribe(l -> {}, Log::e);

                dumpApplicationsCache(dao);

                // First run: the server is asked without full sync and its rows get flag 0; later
                // runs: full sync and flag 2.
                syncApplicationsCacheFromServer(isFullSync, isFullSync);

            }, Log::e);
    }

    private void syncApplicationsCacheFromServer(boolean isFullSync, boolean syncCache) {
        // Only one fetch runs at a time; a second call while one is active is dropped, not queued.
        if(isGetAppPermissionsSubscribed()) {
            Log.d("mGetAppPermissionsSubscription is subscribed");
            return;
        }
        final Session session = getUserSession();
        if(!session.isLoggedIn()) {
            return;
        }
        wakeLock();
        mGetAppPermissionsSubscription = session.getMobileEmployeesApi()
            .getAppPermissions(session.getSessionId(), isFullSync)
            .doOnUnsubscribe(() -> wakeUnlock())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(appListResult -> {
                Log.d("onNext");
                // Checked again because the user may have logged out while the request was
                // running.
                if(!session.isLoggedIn()) {
                    return;
                }
                final AppPermissionEntityDao dao =
                        session.getDaoSession().getAppPermissionEntityDao();

                if (appListResult.applications != null && appListResult.applications.length > 0) {
                    // Flag 2 marks the stored allowed state as changed, so it is sent back by
                    // syncApplicationsCacheToServer; flag 0 marks nothing.
                    final int syncFlag = syncCache ? 2 : 0;
                    try {
                        for (AppPermission permission :  appListResult.applications) {
                            AppPermissionDal
                                    .updateOrInsert(dao, permission, syncFlag)
                                    .subscribe();
                        }
                        dumpApplicationsCache(dao);
                    } catch (Exception e) {
                        // A failure while storing any permission is rethrown through
                        // RxUtils.propagate, and the remaining permissions of the batch are
                        // skipped.
                        RxUtils.propagate(e);
                    }
                }
                // Runs even when the server returned no applications, so the engine still gets the
                // stored rules and pending changes are still sent.
                loadDisabledApps();
                syncApplicationsCacheToServer();
            }, e -> {
                Log.d("onError");
                Log.e(e);
            });
    }

    private void syncApplicationsCacheToServer() {
        Log.entered();
        final Session session = getUserSession();
        if(!session.isLoggedIn()) {
            return;
        }
        Log.d("continue to sync");
        final AppPermissionEntityDao dao =
                session.getDaoSession().getAppPermissionEntityDao();

        wakeLock();
        AppPermissionDal.selectForSync(dao)
            .doOnUnsubscribe(() -> wakeUnlock())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(list -> {
                if (list.size() == 0) {
                    Log.d("sync to server empty");
                    return;
                }
                List<AppPermissionEntity> senderList = new ArrayList<>(0);
                List<AppPermissionEntity> listInstalled = new ArrayList<>(0);
                List<AppPermissionEntity> listUninstalled = new ArrayList<>(0);
                List<AppPermissionEntity> listAllowed = new ArrayList<>(0);
                List<AppPermissionEntity> listDenied = new ArrayList<>(0);
                for (AppPermissionEntity entity : list) {
                    // Bits of the sync flag: 1 sends the whole row, 4 marks an installed or title
                    // change, 2 marks an allowed change. For example, flag 6 on a row not
                    // installed but allowed puts it in listUninstalled and listAllowed.
                    if ((entity.getSyncFlag() & 1) != 0) {
                        senderList.add(entity);
                    }
                    // installed state changed
                    if ((entity.getSyncFlag() & 4) != 0) {
                        if(entity.getInstalled()) {
                            listInstalled.add(entity);
                        } else {
                            listUninstalled.add(entity);
                        }
                    }
                    // allowed state changed
                    if ((entity.getSyncFlag() & 2) != 0) {
                        if(entity.getAllowed()) {
                            listAllowed.add(entity);
                        } else {
                            listDenied.add(entity);
                        }
                    }
                }
                // The split lists are built first, but nothing is sent if the session ended
                // meanwhile.
                if(!session.isLoggedIn()) {
                    return;
                }

                // Action codes: 1 installed, 2 uninstalled, 3 allowed, 4 denied; the 0 passed with
                // flag 1 is not used, because that flag goes through sendAppList.
                syncEntities(session, senderList, 0, 1);
                syncEntities(session, listInstalled, 1, 4);
                syncEntities(session, listUninstalled, 2, 4);
                syncEntities(session, listAllowed, 3, 2);
                syncEntities(session, listDenied, 4, 2);

                // The whole batch is written back, holding whatever flags the sends have cleared
                // on these entities by this point.
                AppPermissionDal.insertOrReplace(dao, list).subscribe(insertList -> {}, Log::e);
                dumpApplicationsCache(dao);

            }, Log::e);
    }

    private void syncEntities(Session session, List<AppPermissionEntity> senderList,
                              int action, int syncFlag) {
        if (senderList.size() > 0) {
            Observable<? extends BaseResult> observable;
            // Flag 1 picks the full-list call and every other flag picks the change call with its
            // action code.
            if (syncFlag == 1) {
                 observable = session.getMobileEmployeesApi().sendAppList(session.getSessionId(),
                        AppPermissionEntity.toAppPermissions(senderList));
            } else {
                observable = session.getMobileEmployeesApi().changeAppList(session.getSessionId(),
                        AppPermissionEntity.toAppPermissions(senderList), action);
            }
            observable.subscribe(result -> {
                        // on success clear the flag that was sent
                        for (AppPermissionEntity entity : senderList) {
                            // Only the bit that was sent is cleared, so a row also flagged for
                            // another list stays pending for that one.
                            entity.decSyncFlag(syncFlag);
                        }
                    }, Log::e);

        }
    }

    private boolean isGetAppPermissionsSubscribed() {
        // Locks on the class object, the same lock as unsubscribeGetAppPermissions, so the check
        // and the cancel there happen as one step.
        synchronized (MdmManager.class) {
            return mGetAppPermissionsSubscription != null && !mGetAppPermissionsSubscription.isUnsubscribed();
        }
    }
    private void unsubscribeGetAppPermissions() {
        synchronized (MdmManager.class) {
            if (isGetAppPermissionsSubscribed()) {
                mGetAppPermissionsSubscription.unsubscribe();
            }
        }
    }

    private Observable<List<ResolveInfo>> queryIntentActivities() {
        // fromCallable delays the package-manager query until subscription, so it runs on the
        // scheduler chosen by the caller.
        return Observable.fromCallable(() -> {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            // Only launcher activities are listed; an app with two launcher activities yields two
            // rows, keyed by package and activity name.
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            return packageManager.queryIntentActivities(mainIntent, 0);
        });
    }

    private List<AppPermissionEntity> getInstalledCacheList(AppPermissionEntityDao dao, List<ResolveInfo> list) {
        final List<AppPermissionEntity> installedList = new ArrayList<>(list.size());
        final String packageName = getContext().getPackageName();
        for (ResolveInfo info: list) {
            final String pname = info.activityInfo.applicationInfo.packageName;
            // This app's own package is never put in the table, so it can never be denied.
            if (!pname.equals(packageName)) {
                String title;
                try {
                    title = packageManager
                        .getPackageInfo(pname, 0)
                        .applicationInfo
                        .loadLabel(packageManager)
                        .toString();
                } catch (Exception e) {
                    // If the package info cannot be read, for example because the package was
                    // removed meanwhile, the activity's own label is used.
                    title = "" + info.loadLabel(packageManager);
                }

                final String cname = info.activityInfo.name;
                final String appTitle = title;

                AppPermissionDal.selectByPnameAndCname(dao, pname, cname).subscribe(entity -> {
                    if (entity == null) {
                        // A new row starts with flag 4 so its installed state is reported to the
                        // server.
                        installedList.add(new AppPermissionEntity(null, pname, cname, appTitle,
                                true, true, 4));
                    } else {
                        if (!entity.getInstalled()) {
                            entity.setInstalled(true);
                            entity.addSyncFlag(4);
                        }
                        // A changed title also sets bit 4, so title updates reach the server
                        // through the installed list.
                        if(!entity.getTitle().equals(appTitle)) {
                            entity.setTitle(appTitle);
                            entity.addSyncFlag(4);
                        }
                        installedList.add(entity);
                    }
                }, Log::e);
            }
        }
        return installedList;
    }

    private List<AppPermissionEntity> getCurrentCacheList(AppPermissionEntityDao dao) {
        final List<AppPermissionEntity> cachedList = new ArrayList<>(0);
        AppPermissionDal.selectAll(dao).subscribe(cachedList::addAll, Log::e);
        return cachedList;
    }

    private boolean hasAppPermission(List<AppPermissionEntity> list, String pname, String cname) {
        for (AppPermissionEntity entity : list) {
            // A row matches only when both the package and the activity name match; the search is
            // linear, and an empty list gives false.
            if (entity.getPname().equals(pname) && entity.getCname().equals(cname)) {
                return true;
            }
        }
        return false;
    }

    private void dumpApplicationsCache(AppPermissionEntityDao dao) {

    }

}
