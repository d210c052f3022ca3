/*
 * Orders log files by the day FileUtils.getFileDay reads from each, then by getFileNumber, for
 * sorting in FileSink.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import fileutils.FileUtils
import java.io.File

internal class LogFileComparator: Comparator<File> {
    override fun compare(lhs: File, rhs: File): Int {
        if (lhs == rhs)
            return 0
        var res = FileUtils.getFileDay(lhs).compareTo(FileUtils.getFileDay(rhs))
        if (res == 0)
            res = (FileUtils.getFileNumber(lhs) + 1) - (FileUtils.getFileNumber(rhs) + 1)
        return res
    }
}
