package com.bralatro.mcc.api.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.tools.BralatroTools
import time.TimeProvider
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Class that schedules when the script processor work needs to be launched
 */
internal class ScriptProcessorScheduler (private val context:Context)
{
    /**
     * Zero initial delay is replaced by a fixed 4-minute delay. The interval is raised to at least
     * WorkManager's minimum. The existing periodic work is replaced unless this is a start-now
     * call without reschedule.
     */
    private fun scheduleWork(initialDelayMillis:Long, periodicityMillis:Long, runningNow:Boolean, reschedule:Boolean) {
        // Set initial delayed start time
        var initialDelay = initialDelayMillis
        var periodicity = periodicityMillis
        // Only a non-zero delay is logged as a wall-clock time, e.g. now 10:00 plus 7,200,000 ms
        // logs 12:00.
        if (initialDelay != 0L) {
            val timeToDisplay = Date(TimeProvider.currentTimeMillis() + initialDelay)
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(timeToDisplay.time)
            BralatroTools.log(
                ScriptProcessorScheduler::class.java.name,
                "Scheduled script processor manager to start again on - " + calendar.getTime()
            )
        }
        else
        {
            // 1000 * 60 * 4 = 240,000 ms, so even a "start now" request runs about 4 minutes
            // later.
            initialDelay = 1000 * 60 * 4
        }

        // Set the repeat periodicity
        if (periodicity <= PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS) {
            // Intervals at or below WorkManager's 15-minute minimum are set to exactly that
            // minimum.
            periodicity = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS
        }
        BralatroTools.log(
            ScriptProcessorScheduler::class.java.name,
            "Scheduled script processor manager periodicity set to: " + (periodicity / (60 * 1000)) + " minutes"
        )
        val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            ScriptWorker::class.java, periodicity, TimeUnit.MILLISECONDS
        )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()
        // KEEP leaves an already enqueued periodic run and its timing untouched, so repeated
        // start-now checks don't keep pushing it back.
        var workPolicy = ExistingPeriodicWorkPolicy.REPLACE
        if (runningNow && !reschedule) {
            workPolicy = ExistingPeriodicWorkPolicy.KEEP
        }
        BralatroTools.log(
            ScriptProcessorScheduler::class.java.name,
            "ScriptWork - enqueueUniquePeriodicWork() workPolicy:" + workPolicy + " repeatInterval:" + periodicity + "  setInitialDelay:" + initialDelay
        )
        // This unique name is also used by enqueueOneTimeWorkRequest.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "com.bralatro.mcc.api.workers.ScriptWorker", workPolicy, workRequest
        )
    }

    /**
     * REPLACE cancels whatever pending work is under the shared unique name before the one-off run
     * is queued.
     */
    fun enqueueOneTimeWorkRequest(delayMillis: Long) {
        val workRequest = OneTimeWorkRequest
            .Builder(ScriptWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()

        BralatroTools.log(ScriptProcessorScheduler::class.java.name,
            "ScriptWork - enqueueOneTimeWorkRequest() workPolicy:ExistingWorkPolicy.REPLACE setInitialDelay:$delayMillis"
        )

        WorkManager.getInstance(context)
            .enqueueUniqueWork(
            "com.bralatro.mcc.api.workers.ScriptWorker", ExistingWorkPolicy.REPLACE,  workRequest
            )
    }

     /**
     * Decide if the script needs to be scheduled/need to run it right away based on the randomizer set up
     *
     * @param parser script processor parser
     * @param reschedule whether an already scheduled work is replaced when starting now
     * @return true if the current time is within the time frame and the work was scheduled to start now
     */
    fun isScheduledWithRandomizerToRunNow(parser: ScriptProcessorXmlParser, reschedule: Boolean): Boolean {
        var running: Boolean
        // Without randomizer settings nothing is scheduled and false is returned.
        if (parser.isRandomizerSetUp) {
            // Reused variables
            var randomCal: Calendar
            var periodicity: Long
            var startCal: Calendar
            var endCal: Calendar
            var startTimeMillis: Long
            var endTimeMillis: Long
            var hours: Int
            var minutes: Int
            var nextStartTime: Long

            // Local variables
            var startTime: String
            var endTime: String
            var currentTimeMillis: Long

            // Decide which time zone to schedule the test script with
            var usingLocalTime = false

            // Without local start and end times the UTC ones are used
            if (parser.startTimeLocal != null && parser.endTimeLocal != null) {
                BralatroTools.log(
                    ScriptProcessorScheduler::class.java.name,
                    "Scheduling the test script using local time"
                )
                usingLocalTime = true
            } else {
                BralatroTools.log(
                    ScriptProcessorScheduler::class.java.name,
                    "Scheduling the test script using UTC time"
                )
                usingLocalTime = false
            }

            // Periodicity
            periodicity = parser.periodicity.toLong()

            // Use calendar to set time to be either UTC/Local
            randomCal = if (usingLocalTime) {
                GregorianCalendar()
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }

            // Start time
            startTime = if (usingLocalTime) parser.startTimeLocal else parser.startTime

            // Assumes that we are giving it a valid format 08:25:00
            hours = startTime.substring(0, 2).toInt()
            // Characters 0-1 are the hour and 3-4 the minute. Seconds in the string are ignored,
            // and the calendar's second and millisecond stay at the moment of creation.
            minutes = startTime.substring(3, 5).toInt()
            startCal = if (usingLocalTime) {
                GregorianCalendar()
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }
            startCal.set(Calendar.HOUR_OF_DAY, hours)
            startCal.set(Calendar.MINUTE, minutes)
            // Pins the start to today's date in the chosen time zone.
            startCal.set(Calendar.DAY_OF_MONTH, randomCal.get(Calendar.DAY_OF_MONTH))
            startCal.set(Calendar.MONTH, randomCal.get(Calendar.MONTH))
            startCal.set(Calendar.YEAR, randomCal.get(Calendar.YEAR))
            startTimeMillis = startCal.getTimeInMillis()

            // End time
            endTime = if (usingLocalTime) parser.endTimeLocal else parser.endTime

            // Assumes that we are giving it a valid format 08:25:00
            hours = endTime.substring(0, 2).toInt()
            minutes = endTime.substring(3, 5).toInt()
            endCal = if (usingLocalTime) {
                GregorianCalendar()
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }
            endCal.set(Calendar.HOUR_OF_DAY, hours)
            endCal.set(Calendar.MINUTE, minutes)
            endCal.set(Calendar.DAY_OF_MONTH, randomCal.get(Calendar.DAY_OF_MONTH))
            endCal.set(Calendar.MONTH, randomCal.get(Calendar.MONTH))
            endCal.set(Calendar.YEAR, randomCal.get(Calendar.YEAR))
            endTimeMillis = endCal.getTimeInMillis()
            // Kept before any midnight shift, for the early-morning check below.
            val sameDayEndTimeMillis = endTimeMillis

            // Allow midnight crossing, but increment time to next day for future time checking
            // If
            //     start time: 22:00:00
            //     end time:   07:00:00  <- in the past
            // ...then
            //     start time; 22:00:00
            //     end time:   07:00:00 +1 day
            var daySpansMidnight = false
            if (startTimeMillis > endTimeMillis) {
                // The lenient calendar rolls over month ends, e.g. day 31 + 1 becomes the 1st of
                // the next month.
                endCal.set(Calendar.DAY_OF_MONTH, randomCal.get(Calendar.DAY_OF_MONTH) + 1)
                endTimeMillis = endCal.getTimeInMillis()
                daySpansMidnight = true
            }

            // Current time in the chosen time zone
            randomCal = if (usingLocalTime) {
                GregorianCalendar() // Local
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }
            randomCal.set(Calendar.HOUR_OF_DAY, randomCal.get(Calendar.HOUR_OF_DAY))
            randomCal.set(Calendar.MINUTE, randomCal.get(Calendar.MINUTE))
            randomCal.set(Calendar.DAY_OF_MONTH, randomCal.get(Calendar.DAY_OF_MONTH))
            randomCal.set(Calendar.MONTH, randomCal.get(Calendar.MONTH))
            randomCal.set(Calendar.YEAR, randomCal.get(Calendar.YEAR))
            // This is the current instant in the chosen zone.
            currentTimeMillis = randomCal.getTimeInMillis()

            // Current time is within the start/end time
            // or
            // the time frame crosses midnight and the current time is before both the start time
            // and the same day end time
            if (currentTimeMillis > startTimeMillis && currentTimeMillis < endTimeMillis || daySpansMidnight && currentTimeMillis < startTimeMillis && currentTimeMillis < sameDayEndTimeMillis) {
                // Starting now
                BralatroTools.log(
                    ScriptProcessorScheduler::class.java.name,
                    "Within time frame - starting test script"
                )
                // Example: window 22:00-07:00 and now 03:00. Now is before both today's 22:00 and
                // today's 07:00, so the window counts as open. The bounds are strict, so exactly
                // at start time counts as outside.
                scheduleWork(0, periodicity, true, reschedule)
                running = true
            } else {  // Delay starting test script because we are outside the start/end time
                // The delay is (start - now) plus a random offset in (0, periodicity], since
                // Math.random() is in [0, 1). Example: start in 2 h with a 1 h periodicity gives a
                // delay between 2 h and 3 h.
                BralatroTools.log(
                    ScriptProcessorScheduler::class.java.name,
                    "Outside of acceptable time frame - scheduling test script"
                )

                // Set next start time to be tomorrow if the current time is past the end time
                if (currentTimeMillis > endTimeMillis) {
                    // Example: window 08:00-10:00 and now 12:00, so the next start is tomorrow
                    // 08:00. For a window crossing midnight, the end is already tomorrow, so this
                    // branch is not taken there.
                    startCal.set(Calendar.DAY_OF_MONTH, startCal.get(Calendar.DAY_OF_MONTH) + 1)
                    startTimeMillis = startCal.getTimeInMillis()
                }

                // Randomise the start time within one periodicity window, starting from the
                // scheduled start time, to get the time in milliseconds until the script starts
                nextStartTime = startTimeMillis - currentTimeMillis +
                        (periodicity - Math.random() * periodicity).toLong()
                // Schedule work request
                scheduleWork(nextStartTime, periodicity, false, reschedule)
                running = false
            }
        } else {
            running = false
        }
        return running
    }
}
