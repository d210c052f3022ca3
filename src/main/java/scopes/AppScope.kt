package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's one coroutine scope: it lives as long as the process and runs on the main thread,
 * where Flutter channels and their sinks must be used. A failed job does not cancel the others.
 */
object AppScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun get(): CoroutineScope = scope
}
