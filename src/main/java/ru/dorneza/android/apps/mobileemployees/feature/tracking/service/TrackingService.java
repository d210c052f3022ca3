package ru.dorneza.android.apps.mobileemployees.feature.tracking.service;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TrackPointEntityDao;

import rx.Observable;

/**
 * Local storage for tracks and their points; at most one track is active, meaning it has no stop
 * date.
 */
public class TrackingService extends BaseService {

    public TrackingService(@NonNull Session session) {
        super(session);
    }

    /**
     * Start track.
     *
     * @param startDate   start datetime.
     * @param startReason start reason
     * @return recorded track or existing track if any enabled.
     * @see StartReason
     */
    @NonNull
    public Observable<TrackEntity> startTrack(
            @NonNull Date startDate,
            @NonNull StartReason startReason) {

        // Starting is idempotent: if a track is already open it is returned and no second one is
        // created.
        return getActiveTrack()
                .flatMap((__) -> {
                    if (__ != null) {
                        return Observable.just(__);
                    }
                    // A null id lets the database assign a new key on insert.
                    TrackEntity track = new TrackEntity(null);
                    track.setStartDate(startDate);
                    track.setStartReason(startReason.getValue());
                    // A new track begins with zero stops; the count is changed later through
                    // setStopsCount.
                    track.setStopsCount(0);
                    return addTrackToCache(track);
                });
    }

    /**
     * Stop active track if any.
     *
     * @param stopDate   stop datetime.
     * @param stopReason stop reason
     * @return recorded track; fails with RuntimeException if there is no active track
     * @see StopReason
     */
    @NonNull
    public Observable<TrackEntity> stopTrack(
            @NonNull Date stopDate,
            @NonNull StopReason stopReason) {

        return getActiveTrack()
                .flatMap((__) -> {
                    // The exception is thrown inside flatMap, so it reaches subscribers as an
                    // onError signal instead of escaping the caller.
                    if (__ == null) {
                        throw new RuntimeException("Stop track failed due to active tracking not enabled");
                    }
                    __.setStopDate(stopDate);
                    __.setStopReason(stopReason.getValue());
                    // Insert-or-replace on the existing key updates the open track in place,
                    // closing it.
                    return addTrackToCache(__);
                });
    }

    /**
     * Request active track
     *
     * @return observable with active track or null
     */
    @NonNull
    public Observable<TrackEntity> getActiveTrack() {
        // unique() expects at most one track without a stop date; more than one open track makes
        // this query fail.
        return getDaoSession().getTrackEntityDao().queryBuilder()
                .where(TrackEntityDao.Properties.StopDate.isNull())
                .rx()
                .unique();
    }

    /**
     * Request the last recorded track.
     *
     * @return observable with the last track or null
     */
    @NonNull
    public Observable<TrackEntity> getLastTrack() {
        // Highest id is taken as the latest recorded track.
        return getDaoSession().getTrackEntityDao().queryBuilder()
                .orderDesc(TrackEntityDao.Properties.Id)
                .limit(1)
                .rx()
                .unique();
    }

    /**
     * Track stops count modifier
     *
     * @param track      track to change.
     * @param stopsCount new value for track stops.
     * @return observable
     */
    @NonNull
    public Observable<TrackEntity> setStopsCount(@NonNull TrackEntity track, int stopsCount) {
        // The entity passed in is changed before the write, so the caller's object shows the new
        // count even if saving fails.
        track.setStopsCount(stopsCount);
        return getDaoSession().getTrackEntityDao().rx().insertOrReplace(track);
    }

    /**
     * Request the last recorded track point within given track.
     *
     * @return observable with the last track point or null
     */
    @NonNull
    public Observable<TrackPointEntity> getLastTrackPoint(@NonNull TrackEntity track) {
        // Newest point of this track by id, or null if the track has none yet.
        return getDaoSession().getTrackPointEntityDao().queryBuilder()
                .where(TrackPointEntityDao.Properties.TrackId.eq(track.getId()))
                .orderDesc(TrackPointEntityDao.Properties.Id)
                .limit(1)
                .rx()
                .unique();
    }

    @NonNull
    public Observable<TrackPointEntity> getFirstUnsyncedTrackPoints() {
        // The oldest point still waiting to be sent, i.e. the first one SyncToServerService would
        // pick up.
        return getDaoSession()
                .getTrackPointEntityDao()
                .queryBuilder()
                .where(TrackPointEntityDao.Properties.SyncFlag.eq(true))
                .orderAsc(TrackPointEntityDao.Properties.Id)
                .limit(1)
                .rx()
                .unique();
    }

    /**
     * Add location to the current track
     *
     * @param track              track to append location point.
     * @param position           position to add at track.
     * @param boardDate          board datetime
     * @param moveState          movement state.
     * @param parkState          park flag.
     * @param number             message number
     * @param satn               satellites number
     * @return added track point.
     */
    @NonNull
    public Observable<TrackPointEntity> addTrackPoint(
            @NonNull TrackEntity track,
            @NonNull Position position,
            @NonNull Date boardDate,
            long distanceDiff,
            long distanceTotal,
            int moveState,
            int moveStateAccuracy,
            int parkState,
            long number,
            int satn
    ) {
        float accuracy = position.accuracy;

        TrackPointEntity trackPoint = new TrackPointEntity(null);
        trackPoint.setTrackId(track.getId());
        trackPoint.setLongitude(position.longitude);
        trackPoint.setLatitude(position.latitude);
        trackPoint.setBearing(position.bearing);
        trackPoint.setSpeed(position.speed);
        trackPoint.setAccuracy(accuracy);
        trackPoint.setFixDate(position.fixedLocationDate);
        trackPoint.setBoardDate(boardDate);
        trackPoint.setDistanceDiff(distanceDiff);
        trackPoint.setDistanceTotal(distanceTotal);
        trackPoint.setMoveState(moveState);
        trackPoint.setMoveStateAccuracy(moveStateAccuracy);
        trackPoint.setNumber(number);
        trackPoint.setParkState(parkState);
        trackPoint.setSatn(satn);

        // Integer division of accuracy by 5, e.g. 23.0 gives 4 and anything under 5 gives 0.
        trackPoint.setHdop((int) (accuracy / 5)); // rough HDOP estimate from accuracy
        // New points start as unsent, which makes them eligible for the next upload.
        trackPoint.setSyncFlag(true);

        return addTrackPointToCache(trackPoint);
    }

    @NonNull
    private Observable<TrackEntity> addTrackToCache(@NonNull TrackEntity track) {
        return getDaoSession().getTrackEntityDao().rx().insertOrReplace(track);
    }

    @NonNull
    private Observable<TrackEntity> addTrackToServer(@NonNull TrackEntity track) {
        throw new UnsupportedOperationException();
    }

    @NonNull
    private Observable<TrackPointEntity> addTrackPointToCache(@NonNull TrackPointEntity trackPoint) {
        return getDaoSession().getTrackPointEntityDao().rx().insertOrReplace(trackPoint);
    }

    @NonNull
    private Observable<TrackPointEntity> addTrackPointToServer(@NonNull TrackPointEntity trackPoint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Values for the park state stored on each track point.
     */
    public static final int PARK_NONE = 0;
    public static final int PARK_STARTED = 1;
    public static final int PARK_STOPPED = 2;

    /**
     * Why a track was started; the int value is what gets stored on the track.
     */
    public enum StartReason {
        /**
         * Undefined reason
         */
        UNDEFINED(0),
        /**
         * Start performed by hand
         */
        MANUAL(1),
        /**
         * External power supply detected
         */
        EXTPOWER(2),
        /**
         * Device rebooting
         */
        BOOTUP(3),
        /**
         * Start triggered by some task
         */
        TASK(4)
        ;

        @NonNull
        private final static Map map;
        private final int value;

        static {
            // Lookup from stored int back to the constant, built once when the enum is loaded.
            Map map1 = new HashMap();
            for (StartReason reason : StartReason.values()) {
                map1.put(reason.value, reason);
            }
            map = Collections.unmodifiableMap(map1);
        }

        StartReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no constant.
         */
        public static StartReason valueOf(int value) {
            return (StartReason) map.get(value);
        }
    }

    /**
     * Why a track was stopped; the int value is what gets stored on the track.
     */
    public enum StopReason {
        /**
         * Undefined reason
         */
        UNDEFINED(0),
        /**
         * Stop triggered by low power
         */
        LOWPOWER(1),
        /**
         * Stop triggered by logout
         */
        LOGOUT(2),
        /**
         * Stop triggered by hands
         */
        MANUAL(3),
        /**
         * Stop triggered by internal condition
         */
        CONDITION(4)
        ;

        @NonNull
        private final static Map map;
        private final int value;

        static {
            Map map1 = new HashMap();
            for (StopReason reason : StopReason.values()) {
                map1.put(reason.value, reason);
            }
            map = Collections.unmodifiableMap(map1);
        }

        StopReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no constant.
         */
        public static StopReason valueOf(int value) {
            return (StopReason) map.get(value);
        }
    }
}
