package cydavex

import android.content.Context

/**
 * The application context the Knox plugin was attached with.
 */
object ApplicationContextProvider {

    private var applicationContext: Context? = null

    fun getContext(): Context? = applicationContext

    fun setContext(context: Context) {
        applicationContext = context
    }
}
