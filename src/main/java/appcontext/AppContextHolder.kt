package appcontext

import android.content.Context

/**
 * The application context, shared by the Flutter app's plugins, services and receivers. Whoever
 * starts first (the Application, a receiver, the service, a plugin) sets it; a component's own
 * context is stored as the application context behind it.
 */
object AppContextHolder {
    @Volatile
    @get:JvmName("contextGet")
    @set:JvmName("contextSet")
    var context: Context? = null
        set(value) {
            field = value?.applicationContext ?: value
        }

    fun getContext(): Context? = context

    fun setContext(context: Context?) {
        this.context = context
    }
}
