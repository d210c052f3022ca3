/*
 * Defers a launcher call for a StartStopToken by a fixed delay (90 minutes by default) through a
 * RunnableScheduler. Each pending Runnable is kept keyed by its token, so cancel can withdraw it
 * before it runs.
 */
package evlebex

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

import java.util.concurrent.TimeUnit

class TokenDelayScheduler @JvmOverloads constructor(
	private val runnableScheduler: RunnableScheduler,
	private val launcher: WorkLauncher,
	private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

	private val lock = Any()
	private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

	/**
	 * Schedules the work of the token to be stopped once the delay has passed
	 */
	fun schedule(token: StartStopToken) {
		val runnable = Runnable {
			launcher.c(token, 3)
		}

		synchronized(lock) {
			// Scheduling the same token twice overwrites its entry, so cancel withdraws only the
			// latest runnable.
			pendingRunnables.put(token, runnable)
		}

		runnableScheduler.scheduleWithDelay(delayMillis, runnable)
	}

	fun cancel(token: StartStopToken) {
		val runnable = synchronized(lock) {
			pendingRunnables.remove(token)
		}
		if (runnable != null) {
			runnableScheduler.cancel(runnable)
		}
	}
}
