/*
 * Pushes forms to the server in the background whenever the device comes online or a form is
 * created or updated. The manager registers on the event bus when it is constructed. Each of the
 * three handlers calls syncToServer, which runs at most one sync at a time and holds a wake lock
 * while it runs.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class FormsManager extends BaseManager {

    private Subscription syncSubscription;

    public FormsManager(final Managers managers) {
        super(managers);
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final PushManager.OnlineEvent event) {
        Log.d("PushManager.OnlineEvent");
        syncToServer();
    }

    /**
     * Sticky, so a creation event posted before this manager registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(final FormsService.FormCreatedEvent event) {
        Log.d("FormsService.FormCreatedEvent");
        syncToServer();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(final FormsService.FormUpdatedEvent event) {
        Log.d("FormsService.FormUpdatedEvent");
        syncToServer();
    }

    /**
     * Returns early when the session is not logged in or the previous sync subscription is still
     * active, so events that arrive during a sync are skipped rather than queued. The emitted sync
     * count is ignored, and errors are only logged.
     */
    private void syncToServer() {
        Log.called();

        final Session session = getUserSession();
        //если юзер не залогинен, то просто выходим
        if (!session.isLoggedIn()) return;

        //если мы уже в активной синхронизации, то просто выходим
        if (!RxUtils.isUnsubscribed(syncSubscription)) return;

        //синхронизируемся в IO thread
        syncSubscription = new FormsService(session)
                .syncToServer()
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        totalSyncCount -> {
                        }, e -> Log.e(e));
    }

}
