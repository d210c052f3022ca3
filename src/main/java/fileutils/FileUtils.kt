package fileutils

import java.io.File

/** Parts of a log file's name, "<prefix>-<yyyyMMdd>.<n>.txt", as the logger sorts and numbers its files. */
object FileUtils {
    /** The file's number n; 0 when the name has none. */
    fun getFileNumber(file: File): Int =
        file.name.split('.').getOrNull(1)?.toIntOrNull() ?: 0

    /** The file's day, yyyyMMdd: as text it sorts as the days do. */
    fun getFileDay(file: File): String =
        file.name.substringBefore('.').substringAfterLast('-')
}
