/*
 * Sets up LaunchActivity to reach its Flutter engine's binary messenger, then drives the logger
 * channel directly. The test reads the log folder, seeds it with older files and changes the level
 * between writes. It then fills today's first file so that a new one is opened. Both the file
 * contents and the final folder listing are checked, so the calls must keep this order.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import android.os.Environment
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.DartReply
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

/** Dart logs through the native logger, which writes rotating files that Dart can find and upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerCallHandlerTest {
    /**
     * Idles the main looper after each call, so the logger has answered and written before the
     * reply or the files are read.
     */
    private fun BinaryMessenger.call(method: String, arguments: Any? = null): DartReply {
        val reply = DartReply()
        dartInvoke("ru.dorneza.coordinator/plugin/logger", method, arguments, reply)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun writesRotatesAndReportsItsPathAndLevel() {
        // External storage must be mounted for getExternalFilesDir to give a folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val dart = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            .flutterEngine.dartExecutor.binaryMessenger
        val dir = File(dart.call("getLogFilesPath").value as String)
        assertEquals(app.getExternalFilesDir("logs"), dir)
        dir.mkdirs()
        // Five older files in the same name pattern give the retention something to delete.
        for (day in 1..5) File(dir, "debug-2020010$day.0.txt").writeText("old")
        // Today's name is "debug-" plus yyyyMMdd of now; each file of the day is that name, a dot,
        // its number and ".txt".
        val today = "debug-" + SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

        // At level 1 the debug line is dropped and the info line kept; at level 2 debug gets
        // through, so a higher level lets more through.
        dart.call("setLogLevel", listOf(1))
        assertEquals(1, dart.call("getLogLevel").value)
        dart.call("debug", listOf("Dart", "sync", "dropped at info level"))
        dart.call("info", listOf("Dart", "sync", "started"))
        dart.call("setLogLevel", listOf(2))
        dart.call("debug", listOf("Dart", "sync", "3 tasks"))

        val first = File(dir, "$today.0.txt").readText()
        // Each line reads letter/tag, then the two remaining arguments, as in "I/Dart: sync:
        // started".
        assertTrue(first, first.contains("I/Dart: sync: started") && first.contains("D/Dart: sync: 3 tasks"))
        assertTrue(!first.contains("dropped"))

        // Grows today's .0 file to 10 × 1024 × 1024 bytes (10 MiB), so the next line goes to a new
        // .1 file.
        RandomAccessFile(File(dir, "$today.0.txt"), "rw").use { it.setLength(10L * 1024 * 1024) }
        dart.call("error", listOf("Dart", "sync", "failed"))

        // With the .1 file there are seven files, so the two oldest seeded ones are removed.
        assertTrue(File(dir, "$today.1.txt").readText().contains("E/Dart: sync: failed"))
        assertEquals( // the five newest files are kept
            listOf("debug-20200103.0.txt", "debug-20200104.0.txt", "debug-20200105.0.txt", "$today.0.txt", "$today.1.txt"),
            dir.list()!!.sorted()
        )
    }
}
