package base

import android.content.Context
import appcontext.AppContextHolder

/**
 * Base of the Flutter app's Application: shares the application context before anything else of
 * the process runs, so a service or receiver started by the system finds it set.
 */
open class BaseApplication : android.app.Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.context = this
    }
}
