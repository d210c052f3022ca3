/*
 * Holds one optional Context and notifies registered listeners each time a context is set; a
 * listener that registers while a context is present is called at once.
 */
package contextlisteners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextProvider {
	@Volatile
	private var context: Context? = null

	private val listeners = CopyOnWriteArraySet<OnContextAvailableListener>()


	fun setContext(context: Context) {
		this.context = context
		listeners.forEach { it.onContextAvailable(context) }
	}

	fun clearContext() {
		context = null
	}

	fun getContext(): Context? = context

	/**
	 * A listener added while a context is set is called immediately, and again on every later
	 * setContext.
	 */
	fun addListener(listener: OnContextAvailableListener) {
		context?.also {
			listener.onContextAvailable(it)
		}

		listeners.add(listener)
	}

	fun removeListener(listener: OnContextAvailableListener) {
		listeners.remove(listener)
	}
}
