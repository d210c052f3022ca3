/*
 * Attaches a file to an AttachmentsContainer after looking up what lies near the device's current
 * fix. If there is no fix, or either coordinate is exactly zero, the file is added straight away.
 * Otherwise three greenDAO queries search a box sized by the fix accuracy: one for map objects,
 * one for the first address of tasks and one for their second address. Each query's rows are
 * sorted nearest first, and the nearest row becomes a seven-element string array keyed by its last
 * element. The arrays are gathered into a map, one is chosen (map objects before tasks) and turned
 * into a pair of labelled line arrays, one joined by spaces and one by "###", before the stream
 * ends with the container's add call.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsContainer;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntityDao;

import rx.Observable;
import rx.Scheduler;

public class AddAttachmentsWithWatermarks extends
        AbstractUseCase<ArrayList<AttachmentFile>, AddAttachmentsWithWatermarks.Params> {

    /**
     * Keys stored as the last element of each result array, so that toMap in buildObservable can
     * index the three query results by them.
     */
    private static final String KEY_MAP_OBJECTS = "KEY_MAP_OBJECTS";
    private static final String KEY_TASKS_FIRST = "KEY_TASKS_FIRST";
    private static final String KEY_TASKS_SECOND = "KEY_TASKS_SECOND";
    /**
     * Marks an empty query result, so an empty query never fills the map-object or task slots.
     * When several queries are empty they all share this key and the map keeps only one of them.
     */
    private static final String KEY_NOT_DEFINED = "KEY_NOT_DEFINED";

    /**
     * Separates label and value in the write-side arrays, where the read-side arrays use a single
     * space.
     */
    private static final String DELIMITER = "###";

    /**
     * stringResources must hold at least this many entries, because buildObservable reads index 7
     * (this value minus one) as infoKey.
     */
    private static final int RESOURCES_LENGTH = 8;
    private static final int RESULT_LENGTH = 7;

    /**
     * stringResources is read by index: 0 to 5 prefix the name, address, distance, coordinates,
     * accuracy and date values, 6 is appended after distance and accuracy, and 7 is the infoKey
     * placed in empty results.
     */
    public static final class Params extends ParamsWithSession {
        final AttachmentsContainer attachmentsContainer;
        final File attachFile;
        final LocationWrapper currentLocation;
        final int maxDistance;
        final String[] stringResources;
        final int attachmentSourceType;

        public Params(Session session, AttachmentsContainer attachmentsContainer, File attachFile, LocationWrapper currentLocation, int maxDistance, String[] stringResources, int attachmentSourceType) {
            super(session);
            this.attachmentsContainer = attachmentsContainer;
            this.attachFile = attachFile;
            this.currentLocation = currentLocation;
            this.maxDistance = maxDistance;
            this.stringResources = stringResources;
            this.attachmentSourceType = attachmentSourceType;
        }
    }

    /**
     * Source-retained marker with no members, placed only on the resultKey parameter of
     * createTaskResult, where callers pass KEY_TASKS_FIRST or KEY_TASKS_SECOND.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface wichTaskAddress {
    }

    public AddAttachmentsWithWatermarks(Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    @Override
    public Observable<ArrayList<AttachmentFile>> buildObservable(final Params params) {
        final Location location = (params.currentLocation == null) ? null : params.currentLocation.location;
        final Position position = new Position(params.currentLocation);
        // Read before the fix check, so stringResources needs eight entries even when no lookup
        // happens.
        final String infoKey = params.stringResources[RESOURCES_LENGTH - 1];
        final int attachmentSourceType = params.attachmentSourceType;

        // A coordinate of exactly 0 is treated like a missing fix, so a point on the equator or
        // the prime meridian skips the lookup and just adds the file.
        if (location == null || location.getLatitude() == 0d || location.getLongitude() == 0d) {
            return params.attachmentsContainer.add(params.attachFile, attachmentSourceType, position);
        }

        // getAccuracy is in metres and is 0 when the fix carries none; both deltas are then 0 and
        // every box shrinks to the exact coordinates of the fix.
        final float accuracy = location.getAccuracy();
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        final double deltaLat = deltaLat(accuracy);
        final double deltaLon = deltaLon(location, accuracy);

        // Search boxes around the current position, sized by the location accuracy
        QueryBuilder<MapObjectEntity> mapObjectQuery = params.session.getDaoSession().getMapObjectEntityDao().queryBuilder()
                .where(MapObjectEntityDao.Properties.Latitude.ge(latitude - deltaLat)).where(MapObjectEntityDao.Properties.Latitude.le(latitude + deltaLat))
                .where(MapObjectEntityDao.Properties.Longitude.ge(longitude - deltaLon)).where(MapObjectEntityDao.Properties.Longitude.le(longitude + deltaLon));

        // Task rows with a negative latitude or longitude never match this box or the
        // second-address box; the map-object query has no such filter.
        QueryBuilder<TaskEntity> firstAddressQuery = params.session.getDaoSession().getTaskEntityDao().queryBuilder()
                .where(TaskEntityDao.Properties.Latitude.ge(0d)).where(TaskEntityDao.Properties.Longitude.ge(0d))
                .where(TaskEntityDao.Properties.Latitude.ge(latitude - deltaLat)).where(TaskEntityDao.Properties.Latitude.le(latitude + deltaLat))
                .where(TaskEntityDao.Properties.Longitude.ge(longitude - deltaLon)).where(TaskEntityDao.Properties.Longitude.le(longitude + deltaLon));

        QueryBuilder<TaskEntity> secondAddressQuery = params.session.getDaoSession().getTaskEntityDao().queryBuilder()
                .where(TaskEntityDao.Properties.SecondLatitude.ge(0d)).where(TaskEntityDao.Properties.SecondLongitude.ge(0d))
                .where(TaskEntityDao.Properties.SecondLatitude.ge(latitude - deltaLat)).where(TaskEntityDao.Properties.SecondLatitude.le(latitude + deltaLat))
                .where(TaskEntityDao.Properties.SecondLongitude.ge(longitude - deltaLon)).where(TaskEntityDao.Properties.SecondLongitude.le(longitude + deltaLon));

        // rx().list() emits one list per query. The sort runs before the conversion because
        // createMobjectResult and createTaskResult take the entry at index 0 as the nearest.
        Observable<String[]> mobjectsSubscriber = mapObjectQuery.rx().list()
                .map(result -> {
                    if (!CollectionUtils.isEmpty(result)) {
                        sortMobjectsList(result, location);
                    }
                    return result;
                })
                .map(result -> createMobjectResult(location, result, infoKey));

        Observable<String[]> firstSubscriber = firstAddressQuery.rx().list()
                .map(result -> {
                    if (!CollectionUtils.isEmpty(result)) {
                        sortTasksListByFirstAddress(result, location);
                    }
                    return result;
                })
                .map(result -> createTaskResult(location, result, KEY_TASKS_FIRST, infoKey));

        Observable<String[]> secondSubscriber = secondAddressQuery.rx().list()
                .map(result -> {
                    if (!CollectionUtils.isEmpty(result)) {
                        sortTasksListBySecondAddress(result, location);
                    }
                    return result;
                })
                .map(result -> createTaskResult(location, result, KEY_TASKS_SECOND, infoKey));

        // Each result array carries its key in the last element
        Observable<Map<String, String[]>> resultsMap = Observable.concat(mobjectsSubscriber, firstSubscriber, secondSubscriber).take(3)
                .toMap(
                        strings -> strings[strings.length - 1],
                        strings -> strings);

        // Priority: the nearest map object wins outright; otherwise the nearer of the two task
        // matches; otherwise whichever single task match exists; otherwise only coordinates,
        // accuracy and date. Arrays keyed KEY_NOT_DEFINED are never looked up, so mapResults only
        // receives the seven-element arrays from createResult.
        return resultsMap
                .map(stringMap -> {
                    String[] mobjects = stringMap.get(KEY_MAP_OBJECTS);
                    if (mobjects != null) {
                        return mapResults(mobjects, params.stringResources);
                    }
                    String[] firstSubscribeResult = stringMap.get(KEY_TASKS_FIRST);
                    String[] secondSubscribeResult = stringMap.get(KEY_TASKS_SECOND);
                    if (firstSubscribeResult != null && secondSubscribeResult != null) {
                        return mapResults(compareTaskArrays(firstSubscribeResult, secondSubscribeResult), params.stringResources);
                    } else if (firstSubscribeResult != null) {
                        return mapResults(firstSubscribeResult, params.stringResources);
                    } else if (secondSubscribeResult != null) {
                        return mapResults(secondSubscribeResult, params.stringResources);
                    } else
                        return mapLocationOnlyResult(location, params.stringResources);

                })
                .flatMap((result) -> params.attachmentsContainer.add(params.attachFile, attachmentSourceType, position));
    }

    // Degrees of latitude per metre of accuracy
    private double deltaLat(float accuracy) {
        // 8.97e-06 is about 1/111,500, so one degree of latitude is taken as roughly 111.5 km
        // everywhere. An accuracy of 20 m gives about 0.00018 degrees on each side of the fix.
        return 8.97e-06 * accuracy;
    }

    // Degrees of longitude per metre of accuracy at the current latitude
    private double deltaLon(Location location, float accuracy) {
        // Measures the ground length of 0.1 degree of longitude at the current latitude, scales it
        // to a full degree and inverts it. At the equator 0.1 degree is about 11,132 m, so 20 m of
        // accuracy gives 20/111,320 ≈ 0.00018 degrees; near latitude 60 the length halves and the
        // delta doubles. The arithmetic is done in float before it is widened to double.
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), location.getLatitude(), location.getLongitude() + 0.1, results);
        return 1f / (results[0] * 10f) * accuracy;
    }

    private int distanceAsDigital(Location fromLocation, Location toLocation) {
        // distanceTo gives metres as a float; the cast truncates toward zero, so 40.9 m becomes
        // 40.
        return (int) fromLocation.distanceTo(toLocation);
    }

    /**
     * Expects the list already sorted nearest first. Empty input yields the two-element array
     * {infoKey, KEY_NOT_DEFINED}, whose last element becomes its map key.
     */
    private String[] createMobjectResult(Location location, List<MapObjectEntity> mapObjectEntities, String infoKey) {
        if (CollectionUtils.isEmpty(mapObjectEntities)) {
            return new String[]{infoKey, KEY_NOT_DEFINED};
        }
        MapObjectEntity mapObjectEntity = mapObjectEntities.get(0);
        return createResult(location, mapObjectEntity.getName(), mapObjectEntity.getAddress(), LocationUtils.location(mapObjectEntity.getLatitude(), mapObjectEntity.getLongitude()), KEY_MAP_OBJECTS);
    }

    /**
     * Same empty rule as createMobjectResult. Any resultKey other than KEY_TASKS_FIRST selects the
     * second address and the second coordinates.
     */
    private String[] createTaskResult(Location location, List<TaskEntity> taskEntities, @wichTaskAddress String resultKey, String infoKey) {
        if (CollectionUtils.isEmpty(taskEntities)) {
            return new String[]{infoKey, KEY_NOT_DEFINED};
        }
        boolean isFirstAddress = resultKey.equals(KEY_TASKS_FIRST);
        TaskEntity taskEntity = taskEntities.get(0);
        String task_name = "";
        String task_address = isFirstAddress ? taskEntity.getAddress() : taskEntity.getSecondAddress();
        Location taskLocation = LocationUtils.location(isFirstAddress ? taskEntity.getLatitude() : taskEntity.getSecondLatitude(), isFirstAddress ? taskEntity.getLongitude() : taskEntity.getSecondLongitude());

        return createResult(location, task_name, task_address, taskLocation, resultKey);
    }

    /**
     * Element order is name, address, distance, fix coordinates, accuracy, timestamp and key, with
     * nulls or empties as "". For example, a fix at 55.75, 37.61 with accuracy 12.7 and a match
     * 40.3 m away gives distance "40", coordinates "55.75, 37.61" and accuracy "12".
     */
    private String[] createResult(Location location, String name, String address, Location searchableLocation, String result) {
        return new String[]{
                TextUtils.isEmpty(name) ? "" : name,
                TextUtils.isEmpty(address) ? "" : address,
                searchableLocation == null ? "" : String.valueOf(distanceAsDigital(location, searchableLocation)),
                location.getLatitude() + ", " + location.getLongitude(),
                "" + (int) location.getAccuracy(),
                "" + TextFormatUtils.formatYYYYxMMxDD_HHxMMxSS(DateTimeManager.currentDate()),
                result,
        };
    }

    /**
     * Reads elements 0 to 5 of stringResult and entries 0 to 6 of stringResources. Each non-empty
     * value becomes its label, a space and the value; distance and accuracy also get entry 6
     * appended. The distance line is blanked when both name and address are empty, and element 6
     * is always "", so the key is dropped.
     */
    private Pair<String[], String[]> mapResults(String[] stringResult, String[] stringResources) {
        String[] resultForRead = new String[]{
                (stringResult[0].equals("")) ? "" : stringResources[0] + " " + stringResult[0],
                (stringResult[1].equals("")) ? "" : stringResources[1] + " " + stringResult[1],
                (stringResult[2].equals("") || (stringResult[0].equals("") && stringResult[1].equals(""))) ? "" : stringResources[2] + " " + stringResult[2] + stringResources[6],
                (stringResult[3].equals("")) ? "" : stringResources[3] + " " + stringResult[3],
                (stringResult[4].equals("")) ? "" : stringResources[4] + " " + stringResult[4] + stringResources[6],
                (stringResult[5].equals("")) ? "" : stringResources[5] + " " + stringResult[5],
                ""
        };
        // Same rules as the read array but with "###" between label and value, so distance 40
        // becomes label, "###", "40" and then entry 6.
        String[] resultForWrite = new String[]{
                (stringResult[0].equals("")) ? "" : stringResources[0] + DELIMITER + stringResult[0],
                (stringResult[1].equals("")) ? "" : stringResources[1] + DELIMITER + stringResult[1],
                (stringResult[2].equals("") || (stringResult[0].equals("") && stringResult[1].equals(""))) ? "" : stringResources[2] + DELIMITER + stringResult[2] + stringResources[6],
                (stringResult[3].equals("")) ? "" : stringResources[3] + DELIMITER + stringResult[3],
                (stringResult[4].equals("")) ? "" : stringResources[4] + DELIMITER + stringResult[4] + stringResources[6],
                (stringResult[5].equals("")) ? "" : stringResources[5] + DELIMITER + stringResult[5],
                ""
        };
        return new Pair<>(resultForRead, resultForWrite);
    }

    /**
     * Used when no query matched: name, address and distance lines are blank, accuracy is
     * truncated to whole units and suffixed with entry 6, and the timestamp is taken afresh here.
     */
    private Pair<String[], String[]> mapLocationOnlyResult(Location location, String[] stringResources) {
        String date = TextFormatUtils.formatYYYYxMMxDD_HHxMMxSS(DateTimeManager.currentDate());
        String coordinates = location.getLatitude() + ", " + location.getLongitude();
        String accuracy = (int) location.getAccuracy() + stringResources[6];
        String[] resultForRead = new String[]{
                "",
                "",
                "",
                stringResources[3] + " " + coordinates,
                stringResources[4] + " " + accuracy,
                stringResources[5] + " " + date,
                ""
        };
        String[] resultForWrite = new String[]{
                "",
                "",
                "",
                stringResources[3] + DELIMITER + coordinates,
                stringResources[4] + DELIMITER + accuracy,
                stringResources[5] + DELIMITER + date,
                ""
        };
        return new Pair<>(resultForRead, resultForWrite);
    }

    private void sortMobjectsList(List<MapObjectEntity> objects, Location location) {
        Collections.sort(objects, new Comparator<MapObjectEntity>() {
            @Override
            public int compare(MapObjectEntity lhs, MapObjectEntity rhs) {
                // LocationUtils.location may give null; such entries sort last and two of them
                // compare equal. Distances are recomputed on every comparison, so sorting n
                // entries makes about n log n pairs of distanceTo calls.
                Location leftLocation = LocationUtils.location(lhs.getLatitude(), lhs.getLongitude());
                Location right = LocationUtils.location(rhs.getLatitude(), rhs.getLongitude());
                // Entries without a location sort last. The rest are ordered by
                // Float.compare(distance of lhs, distance of rhs).
                return leftLocation == null && right == null ? 0 : (leftLocation == null ? 1 :
                        (right == null ? -1 :
                                Float.compare(location.distanceTo(leftLocation), location.distanceTo(right))));
            }
        });
    }

    private void sortTasksListByFirstAddress(List<TaskEntity> objects, Location location) {
        Collections.sort(objects, new Comparator<TaskEntity>() {
            @Override
            public int compare(TaskEntity lhs, TaskEntity rhs) {
                // Same ordering as sortMobjectsList, using each task's first coordinates.
                Location leftLocation = LocationUtils.location(lhs.getLatitude(), lhs.getLongitude());
                Location right = LocationUtils.location(rhs.getLatitude(), rhs.getLongitude());
                return leftLocation == null && right == null ? 0 : (leftLocation == null ? 1 :
                        (right == null ? -1 :
                                Float.compare(location.distanceTo(leftLocation), location.distanceTo(right))));
            }
        });
    }

    private void sortTasksListBySecondAddress(List<TaskEntity> objects, Location location) {
        Collections.sort(objects, new Comparator<TaskEntity>() {
            @Override
            public int compare(TaskEntity lhs, TaskEntity rhs) {
                // Same ordering, using each task's second coordinates.
                Location leftLocation = LocationUtils.location(lhs.getSecondLatitude(), lhs.getSecondLongitude());
                Location right = LocationUtils.location(rhs.getSecondLatitude(), rhs.getSecondLongitude());
                return leftLocation == null && right == null ? 0 : (leftLocation == null ? 1 :
                        (right == null ? -1 :
                                Float.compare(location.distanceTo(leftLocation), location.distanceTo(right))));
            }
        });
    }

    private String[] compareTaskArrays(String[] first, String[] second) {
        // Both distances present: they are parsed and the smaller wins, and a tie goes to second
        // because the test is strict; "120" against "85" returns second. If either is blank the
        // one with a distance is returned, and if both are blank it returns second.
        if (!first[2].equals("") && !second[2].equals("")) {
            return (Double.valueOf(first[2]) < Double.valueOf(second[2])) ? first : second;
        } else
            return first[2].equals("") ? second : first;
    }

}
