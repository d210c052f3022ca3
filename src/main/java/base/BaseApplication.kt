package base

import android.content.Context
import androidx.work.Configuration
import appcontext.AppContextHolder

/**
 * Base of the Flutter app's Application: shares the application context before anything else of
 * the process runs, so a service or receiver started by the system finds it set. WorkManager is
 * set up on its first use, with its default configuration.
 */
open class BaseApplication : android.app.Application(), Configuration.Provider {
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.context = this
    }
}
