package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.util.Log
import scopes.AppScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseService
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsAccuracy
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations.LocationsProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

/**
 * Keeps the freshest fix and emits to subscribers. Re-registers the provider listener when nothing
 * has been emitted for stuckTimeout ms.
 */
class LocationsManager(private val locationsProvider: LocationsProvider) : BaseService() {
    private var lastLocation: Location? = null
    private var lastSentLocation: Location? = null
    private var lastSentTime = 0L
    private val updateInterval = 5000L
    private val throttleInterval = 3000L
    private val stuckTimeout = 15000L

    private val active = AtomicBoolean(false)

    /**
     * With no buffer, emit suspends until every current subscriber has taken the value.
     */
    private val mutableLocations: MutableSharedFlow<Location> = MutableSharedFlow()
    val locations = mutableLocations.asSharedFlow()

    // Сравнивает две локации по входящим параметрам.
    // Возвращает число, показывающее какое значение больше – первое или второе.
    // -1 – если второе больше, 0 если значения равны, 1 если первое больше.
    private fun compareLocations(first: Location?, second: Location?): Int {
        if (first == null && second == null) {
            return 0; // Обе локации null - так тоже можно
        } else if (first != null && second == null) {
            return 1; // Первая больше, потому что хоть какая-то
        } else if (first == null /* && second != null */) {
            return -1; // Первая нулл, вторая нет - вторая больше
        }
        // Не нуллы
        if (!first!!.hasAccuracy() && second!!.hasAccuracy()) {
            return -1; // Вторая больше, так как у нее точность есть, а у первой нет
        } else if (first.hasAccuracy() && !second!!.hasAccuracy()) {
            return 1; // Первая больше, так как у нее точность есть, а у второй нет
        } else if (!first.hasAccuracy() && !second!!.hasAccuracy()) {
            // Если ни у первой, ни у второй нет точности, можно сравнить их по времени
            return first.time.compareTo(second.time)
        }
        // У обоих ключей точность есть
        if (first.accuracy < second!!.accuracy && Math.abs(first.time - second.time) <= stuckTimeout) {
            // The smaller radius wins only if the two fixes are at most stuckTimeout ms apart in
            // time, whichever of them is older.
            return 1 // Если точность у первой лучше, а по времени отличаются ненамного
        } else if (second.accuracy < first.accuracy && Math.abs(second.time - first.time) <= stuckTimeout) {
            return -1 // Если точность у второй лучше, а по времени отличаются ненамного
        } else if (first.accuracy != second.accuracy) {
            return first.time.compareTo(second.time) // Further apart in time, the newer fix wins
        }
        // Equal radii count as a tie.
        return 0 // Если точность и время примерно одинаковы
    }

    // Запоминает локацию и отправляет её подписчикам не чаще, чем раз в throttleInterval
    private fun onLocationChanged(location: Location) {
        lastLocation = location
        // SystemClock.elapsedRealtime() is monotonic, so wall-clock changes cannot skew
        // throttling. With fixes at 0, 1000 and 3500 ms, only the fixes at 0 and 3500 ms are
        // emitted. lastLocation still keeps the 1000 ms fix.
        if (SystemClock.elapsedRealtime() - lastSentTime >= throttleInterval) {
            lastSentLocation = location
            lastSentTime = SystemClock.elapsedRealtime()
            sendEventLocationState(location)
        }
    }

    private fun sendEventLocationState(data: Location) {
        // Emitting from a coroutine keeps a suspended emit from blocking the provider callback.
        AppScope.scope.launch{
            mutableLocations.emit(data)
        }
    }

    fun getLastOrEmptyLocation(): Location {
        Logger.debug("MPCPlugin", "LocationsManager::getLastOrEmptyLocation")
        var key: Location? = lastLocation // Самая свежая из основной
        val testKey = Env.backgroundLocationsManager.lastLocation // Самая свежая из синхронизатора
        val testKey2 = Env.trackerManager.lastLocation
        // A candidate replaces the current pick only if strictly better. On a tie the local fix is
        // kept, then the synchronizer's.
        if (compareLocations(testKey, key) > 0) {
            key = testKey // Выбираем ту, которая лучше
        }
        if (compareLocations(testKey2, key) > 0) {
            key = testKey2 // Выбираем ту, которая лучше
        }

        // Если, почему-то, все нуллы, пусть отдается в пустом виде –
        // получатель как-нибудь это воспримет.
        if (key == null) {
            // This fix has no accuracy, so compareLocations ranks it below any fix that has one.
            return Location(LocationManager.PASSIVE_PROVIDER)
        }
        return key;
    }

    val isActive: Boolean
        get() = active.get()

    override fun onHeartbeat() {
        Log.d("MPCPlugin", "LocationsManager::onHeartbeat: isActive:" + isActive)
        if (!isActive) {
            return
        }
        // lastSentTime changes only on emit, so this also fires when start() got no fixes at all.
        if (SystemClock.elapsedRealtime() - lastSentTime > stuckTimeout) {
            Logger.info("MPCPlugin", "LocationsManager::onHeartbeat", "locations stuck")
            synchronized(this) {
                // Removing before adding keeps the listener registered at most once.
                locationsProvider.removeLocationUpdates(::onLocationChanged)
                locationsProvider.requestLocationUpdates(::onLocationChanged)
            }
        }
    }

    fun reloadLocationsProvider() {
        synchronized(this) {
            locationsProvider.removeLocationUpdates(::onLocationChanged)
            locationsProvider.requestLocationUpdates(::onLocationChanged)
        }
    }

    fun start(accuracy: LocationsAccuracy) {
        Logger.info("MPCPlugin", "LocationsManager::start", "accuracy:" + accuracy)
        synchronized(this) {
            if (isActive) {
                // Drops the old registration so a restart with new settings does not leave two
                // listeners.
                locationsProvider.removeLocationUpdates(::onLocationChanged)
            }
            locationsProvider.interval = updateInterval
            locationsProvider.fastestInterval = throttleInterval
            locationsProvider.accuracy = accuracy
            // active turns true only if the provider accepted the listener.
            if (locationsProvider.requestLocationUpdates(::onLocationChanged)) {
                active.set(true)
            }
        }
    }

    fun stop() {
        Logger.info("MPCPlugin", "LocationsManager::stop")
        synchronized(this) {
            if (isActive) {
                // If removal fails, active stays true and heartbeats keep re-registering.
                if (locationsProvider.removeLocationUpdates(::onLocationChanged)) {
                    active.set(false);
                }
            }
        }
    }

    companion object
}
