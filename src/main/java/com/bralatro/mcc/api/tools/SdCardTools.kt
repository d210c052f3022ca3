package com.bralatro.mcc.api.tools

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Debug files under the app's external files directory (the one BralatroLogger caches). Each
 * method returns or takes the full path of a file.
 */
object SdCardTools {

    private fun directory(subDir: String): File {
        val base = BralatroLogger.getInstance().externalFilesDir ?: throw IOException("No external files directory")
        val dir = File(base, subDir)
        if (!dir.exists() && !dir.mkdirs()) throw IOException("Cannot create $dir")
        return dir
    }

    @JvmStatic
    fun appendBytesToFile(subDir: String, fileName: String, bytes: ByteArray): String {
        val file = File(directory(subDir), fileName)
        FileOutputStream(file, true).use { it.write(bytes) }
        return file.absolutePath
    }

    @JvmStatic
    fun savesBytesToFile(subDir: String, fileName: String, bytes: ByteArray): String {
        val file = File(directory(subDir), fileName)
        FileOutputStream(file, false).use { it.write(bytes) }
        return file.absolutePath
    }

    /**
     * Lets the media scanner index the file, so it shows over USB.
     */
    @JvmStatic
    fun registerFile(context: Context, path: String?) {
        if (path != null) MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    @JvmStatic
    fun filesInDirectory(subDir: String): Int = directory(subDir).listFiles()?.size ?: 0

    /**
     * Deletes the least recently modified file and returns its path, or null when there is none.
     */
    @JvmStatic
    fun deleteOldestFileInDirectory(subDir: String): String? {
        val oldest = directory(subDir).listFiles()?.minByOrNull { it.lastModified() } ?: return null
        oldest.delete()
        return oldest.absolutePath
    }
}
