/*
 * Writes log lines to text files in the app's external "logs" directory, as one of the sinks
 * Logger dispatches to. Each log call first runs openLogFile. That method sets logDir once and
 * opens a new file when none is open, when the current one reaches 10 MiB, or when the day of
 * month has changed. Opening a file also prunes all but five of the "debug-" files. Files are
 * named by date plus an index, and LogFileComparator orders them for both newFileName and
 * pruneOldFiles. init stores the current app version in preferences and stamps a device header
 * into the current file after an upgrade.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import android.os.Environment
import android.util.Log
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils as FileExtensions
import appcontext.AppContextHolder
import fileutils.FileUtils
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.content.pm.PackageManager
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersion
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.AppVersionProvider
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.getAppPreferences

class FileSink: Logger.LogSink {
    /**
     * Set on the first openLogFile call that finds mounted storage and a context, then kept for
     * the life of the sink.
     */
    private var logDir: File? = null
    /**
     * File every log line is appended to; null until openLogFile first succeeds.
     */
    private var currentFile: File? = null
    /**
     * Day of month (1..31) at which currentFile was chosen, compared by needsRotation; -1 until
     * the first file is opened.
     */
    private var logDay = -1
    private val fileComparator = LogFileComparator()
    private val prefixFilter = PrefixFileFilter("debug-")

    /**
     * Eight-digit year-month-day stamp that forms the file prefix, so all files of one day share
     * "debug-" plus the same stamp.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    /**
     * Timestamp for each line, to the millisecond with the zone offset.
     */
    private val timeFormat = SimpleDateFormat("yyyyMMdd-HHmmss.SSSZ", Locale.getDefault())

    /**
     * Fills the header block from the package's own metadata and Build fields. Any lookup failure
     * leaves the affected values as empty strings, and a write failure is printed rather than
     * thrown, so the caller keeps writing.
     */
    private fun writeHeader(writer: FileWriter) {
        var appId = ""
        var versionName = ""
        var versionCode = ""
        val ctx = AppContextHolder.context
        if (ctx != null) {
            try {
                appId = ctx.packageName

                try {
                    val pm = ctx.packageManager
                    // API 33 added the flags overload; older levels use the int form.
                    val pInfo = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo(appId, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo(appId, 0)
                    }

                    versionName = pInfo.versionName ?: ""
                    try {
                        // longVersionCode exists from API 28; a failure here keeps versionName but
                        // leaves versionCode empty.
                        versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            pInfo.longVersionCode.toString()
                        } else {
                            @Suppress("DEPRECATION")
                            pInfo.versionCode.toString()
                        }
                    } catch (e: Exception) { }
                } catch (e: Exception) {
                    versionName = ""
                    versionCode = ""
                }
            } catch (e: Exception) {
                appId = ""
                versionName = ""
                versionCode = ""
            }
        }

        try {
            writer.write("AppId:                 $appId\r\n")
            writer.write("Version name:          $versionName\r\n")
            writer.write("Version code:          $versionCode\r\n")
            writer.write("Device name:           ${android.os.Build.DEVICE}\r\n")
            writer.write("Device model:          ${android.os.Build.MODEL}\r\n")
            writer.write("System name:           Android\r\n")
            writer.write("System version:        ${android.os.Build.VERSION.RELEASE}\r\n")
            writer.write("\n")
            writer.write("Build type:            release\r\n")
            writer.write("Device manufacturer:   ${android.os.Build.MANUFACTURER}\r\n")
            writer.write("Device brand:          ${android.os.Build.BRAND}\r\n")
            writer.write("Device board:          ${android.os.Build.BOARD}\r\n")
            writer.write("Device hardware:       ${android.os.Build.HARDWARE}\r\n")
            writer.write("Device product:        ${android.os.Build.PRODUCT}\r\n")
            writer.write("Device SUPPORTED_ABIS: ${android.os.Build.SUPPORTED_ABIS.joinToString()}\r\n")
            writer.write("Device SUPPORTED_32_BIT_ABIS: ${android.os.Build.SUPPORTED_32_BIT_ABIS.joinToString()}\r\n")
            writer.write("Device SUPPORTED_64_BIT_ABIS: ${android.os.Build.SUPPORTED_64_BIT_ABIS.joinToString()}\r\n")
            writer.write("Android SDK:           ${android.os.Build.VERSION.SDK_INT}\r\n")
            writer.write("Android dev codename:  ${android.os.Build.VERSION.CODENAME}\r\n")
            writer.write("Android build type:    ${android.os.Build.TYPE}\r\n")
            writer.write("Android fingerprint:   ${android.os.Build.FINGERPRINT}\r\n")
            writer.write("\r\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Day of month only; needsRotation treats any change of it as a new day.
     */
    private fun today(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    /**
     * False when no file is open, which is why openLogFile also checks currentFile for null.
     */
    private fun needsRotation(): Boolean {
        val file = currentFile ?: return false
        // 10 * 1024 * 1024 = 10,485,760 bytes; once the file reaches that size, a new one is
        // started on the next call.
        if (file.length() >= 10 * 1024 * 1024) {
            return true
        }
        return today() != logDay
    }

    /**
     * Reuses today's last index while that file is under 10 MiB, so a restart keeps appending to
     * it. Example: if today's files end in .0 and .1 and .1 holds 10 MiB, the result ends in
     * .2.txt. With no file today, the result ends in .0.txt.
     */
    private fun newFileName(): String {
        val prefix = "debug-${dayFormat.format(Date())}"
        // listFiles gives null when the directory can't be listed, and that is treated as no
        // files.
        val files = logDir!!.listFiles(PrefixFileFilter(prefix)) ?: arrayOf<File>()
        var idx = 0
        files.sortWith(fileComparator)
        if (files.isNotEmpty()) {
            val last = files.last()
            idx = FileUtils.getFileNumber(last)
            if (last.length() >= 10 * 1024 * 1024) {++idx}
        }
        return "$prefix.$idx.txt"
    }

    private fun readPreviousVersion(): AppVersion {
        val ctx = AppContextHolder.context
        // Needs a non-null context; an absent key is parsed from an empty string.
        return AppVersionProvider.parseVersion(getAppPreferences(ctx!!).getString("app_version", "") ?: "")
    }

    /**
     * Leaves currentFile unchanged when external storage isn't mounted or no context or directory
     * is available. If currentFile was still null, the write in log fails and is caught there, so
     * the file gets no line for that call.
     */
    private fun openLogFile() {
        val storageState = Environment.getExternalStorageState()
        if (storageState != Environment.MEDIA_MOUNTED)
            return
        if (logDir == null) {
            val ctx = AppContextHolder.context
            logDir = ctx?.getExternalFilesDir("logs") ?: return
        }
        // currentFile == null covers the first call, where needsRotation returns false.
        if (needsRotation() || currentFile == null) {
            val fileName = newFileName()
            currentFile = File("${logDir!!.absolutePath}${File.separator}$fileName").apply {
                // createNewFile does nothing if the name already exists, so a reused name keeps
                // its content and later writes append to it.
                createNewFile()
            }
            // Records the day so needsRotation starts a new file when the day of month changes.
            logDay = today()
            // Pruning happens only when a file is chosen, not on every line.
            pruneOldFiles()
        }
    }

    /**
     * Among files starting with "debug-", keeps the last five in LogFileComparator order and
     * deletes the rest.
     */
    private fun pruneOldFiles() {
        var files = logDir!!.listFiles(prefixFilter) ?: arrayOf<File>()
        if (files.size <= 5)
            return
        files.sortWith(fileComparator)
        // With eight files, i runs 3, 2, 1 and deletes indices 2, 1 and 0, leaving five.
        for (i in files.size - 5 downTo 1)
            files[i - 1].delete()

        run {
            val otherTxtFiles = mutableListOf<File>()
            for (f in files) {
                if (!f.exists())
                    continue
                if (FileExtensions.getExtension(f) == "txt" && f != currentFile)
                    otherTxtFiles.add(f)
            }
            // Собранный список дальше не используется
            otherTxtFiles.isNotEmpty()
        }
    }

    /**
     * Each call opens the file in append mode, writes one line and closes it, so no handle stays
     * open between calls. Every exception is printed and swallowed, so logging never throws to the
     * caller.
     */
    override fun log(category: Logger.Category, level: Logger.Level, tag: String, scope: String, message: String) {
        try {
            openLogFile()
            try {
                // Recreates the directory if it was removed after logDir was set.
                if (!logDir!!.exists())
                    logDir!!.mkdirs()
                FileWriter(currentFile!!, true).apply {
                    // A new or emptied file gets the device header before its first line.
                    if (currentFile!!.length() == 0L)
                        writeHeader(this)
                    // The error category wins over level; info and trace lines both get I.
                    val marker = when {
                        category == Logger.Category.error -> "E"
                        level == Logger.Level.debug -> "D"
                        else -> "I"
                    }
                    // Line shape: timestamp, marker, tag, scope and message, ending in CRLF.
                    write("${timeFormat.format(Date())}: $marker/$tag: $scope: $message\r\n")
                    flush()
                    close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {e.printStackTrace()}
    }

    /**
     * Stores the current version first, so the next start compares against it. Only when the
     * version has risen since the last start does it write a header, preceded by a blank line if
     * the file already has content, marking where the new version's lines begin. Returns itself
     * for Logger's sinks array.
     */
    fun init(): Logger.LogSink {
        val prevVersion = readPreviousVersion()
        val currentVersion = AppVersionProvider.getCurrentVersion()
        getAppPreferences(AppContextHolder.context!!).edit().apply {
            putString("app_version", currentVersion.toString())
            apply()
        }
        Log.d("FileSink:init", "prevVersion: $prevVersion, currentVersion: $currentVersion")
        if (currentVersion > prevVersion) {
            openLogFile()
            // Failures here are swallowed, so init still returns the sink.
            try {
                if (!logDir!!.exists())
                    logDir!!.mkdirs()
                FileWriter(currentFile!!, true).apply {
                    if (currentFile!!.length() != 0L)
                        write("\r\n")
                    writeHeader(this)
                    flush()
                    close()
                }
            } catch (_: Exception) {}
        }
        return this
    }
}
