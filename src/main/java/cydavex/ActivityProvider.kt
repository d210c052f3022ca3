package cydavex

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity the Knox plugin is attached to, for Knox requests that need one. Held weakly, so a
 * destroyed activity is not kept.
 */
object ActivityProvider {

    private var activityRef: WeakReference<Activity>? = null

    fun getActivity(): Activity? = activityRef?.get()

    fun setActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
    }
}
