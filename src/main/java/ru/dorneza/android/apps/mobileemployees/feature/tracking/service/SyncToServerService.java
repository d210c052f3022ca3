/*
 * Uploads locally stored track points that are not yet sent, then marks them as sent.
 * sync(scheduler, onNext, onError) starts one upload chain and keeps its Subscription in a field,
 * so that a repeat call while it runs returns the same subscription and stop() can cancel it. The
 * private sync() chain runs in order: query points whose SyncFlag is true, turn them into numbered
 * DTOs with the current signal and battery readings, send them in one bulk request, then set
 * SyncFlag to false and write the rows back in one transaction. The two "last point" queries look
 * up single rows among points already flagged false.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.AbstractSyncService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.dto.TrackHeaderDTO;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.dto.TrackLocationDTO;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntityDao;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public final class SyncToServerService extends AbstractSyncService {

    /**
     * Upload started by the last sync call; it is shared by sync and stop, and both return it.
     */
    private Subscription subscription = null;
    /**
     * Running message number given to each DTO. It lives as long as this instance, so a first
     * upload of three points uses "0", "1", "2" and the next upload starts at "3".
     */
    private long number = 0;

    public SyncToServerService(@NonNull Session session) {
        super(session);
    }

    @NonNull
    @Override
    public Subscription sync(@Nullable final Scheduler scheduler,
                             @NonNull final Action1<? super Integer> onNext,
                             @NonNull final Action1<Throwable> onError) {

        // While the stored upload is still subscribed, no second chain is built and the caller
        // gets the running one back.
        if (!RxUtils.isUnsubscribed(subscription)) {
            return subscription;
        }

        // A null scheduler means no subscribeOn is added. onNext gets the single value emitted by
        // count().
        return subscription = sync()
                .compose((o) -> scheduler != null ? o.subscribeOn(scheduler) : o)
                .subscribe(onNext, onError);
    }

    @NonNull
    @Override
    public Subscription stop() {
        // Locks on this instance so concurrent stop calls unsubscribe the stored subscription one
        // at a time.
        synchronized (this) {
            if (RxUtils.isUnsubscribed(subscription)) {
                return subscription;
            }
            // Cancels the running chain, so rows not yet written back keep SyncFlag true and are
            // picked up by the next sync.
            RxUtils.unsubscribe(subscription);
            return subscription;
        }
    }

    @NonNull
    private Observable<Integer> sync() {
        // Read once when the chain is built, so every batch in this upload is sent under the same
        // session id.
        final String sessionId = getSession().getSessionId();

        // Holds the queried entities between steps, so the later step can flag exactly the rows
        // that were sent.
        final List<TrackPointEntity> temp = new ArrayList<>(0);

        return getNotSyncedTrackPoints()
                .map(__ -> {
                    temp.addAll(__);
                    List<TrackLocationDTO> trackLocationDTOList = new ArrayList<>(temp.size());
                    for (TrackPointEntity trackPoint : temp) {
                        // Null rows get no DTO and do not use up a number.
                        if (trackPoint == null) {
                            continue;
                        }
                        @Nullable DeviceMonitorManager deviceMonitorManager = MyApp.getManagers().getDeviceMonitorManager();
                        @NonNull TrackLocationDTO trackPointDTO = new TrackLocationDTO(
                                number + "",
                                trackPoint,
                                deviceMonitorManager.getCellSignalStrength(),
                                deviceMonitorManager.getCurrentBatteryLevel()
                        );
                        trackLocationDTOList.add(trackPointDTO);
                        number = number + 1;
                    }
                    return trackLocationDTOList;
                })
                .flatMap((__) -> {
                    // With nothing to send the chain completes without emitting, so the write-back
                    // steps are skipped and count() emits 0.
                    if (__.size() <= 0) {
                        return Observable.empty();
                    }
                    return getSession().getTrackingSendBulkApi().sendTrackList(new TrackHeaderDTO(sessionId, MyApp.getVersionNumber()), __);
                })
                .map((__) -> {
                    // Runs once for each item the send call emits; false marks a row as uploaded,
                    // which removes it from the SyncFlag == true query.
                    for (TrackPointEntity entity : temp) {
                        entity.setSyncFlag(false);
                    }
                    return temp;
                })
                .map(rows -> {
                    if (rows.size() <= 0) {
                        return 1;
                    }
                    // The rows already have ids, so insertOrReplaceInTx writes the changed flag
                    // over the existing records in one transaction.
                    getDaoSession().getTrackPointEntityDao().insertOrReplaceInTx(rows);
                    return 1;
                })
                .count();
    }

    @NonNull
    private Observable<List<TrackPointEntity>> getNotSyncedTrackPoints() {
        // Ascending id order keeps DTO numbers in the order the points were stored.
        return getDaoSession().getTrackPointEntityDao().queryBuilder()
                .where(TrackPointEntityDao.Properties.SyncFlag.eq(true))
                .orderAsc(TrackPointEntityDao.Properties.Id)
                .rx().list();
    }

    @NonNull
    private Observable<TrackPointEntity> getLastSyncedTrackPoint() {
        // Newest uploaded point that has a number; limit(1) means at most one row is emitted.
        return getDaoSession().getTrackPointEntityDao().queryBuilder()
                .where(TrackPointEntityDao.Properties.SyncFlag.eq(false))
                .where(TrackPointEntityDao.Properties.Number.isNotNull())
                .orderDesc(TrackPointEntityDao.Properties.Id)
                .limit(1)
                .rx()
                .oneByOne()
                .onErrorReturn((e) -> {
                    // A query failure is logged and emitted as a null item instead of an error.
                    Log.e(e);
                    return null;
                });
    }

    @NonNull
    private Observable<TrackPointEntity> getLastCheckedTrackPoint() {
        // Same as above, but for the newest uploaded point whose number is null.
        return getDaoSession().getTrackPointEntityDao().queryBuilder()
                .where(TrackPointEntityDao.Properties.SyncFlag.eq(false))
                .where(TrackPointEntityDao.Properties.Number.isNull())
                .orderDesc(TrackPointEntityDao.Properties.Id)
                .limit(1)
                .rx()
                .oneByOne()
                .onErrorReturn((e) -> {
                    Log.e(e);
                    return null;
                });
    }
}
