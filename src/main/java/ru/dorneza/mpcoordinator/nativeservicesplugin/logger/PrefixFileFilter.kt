/*
 * Accepts plain files, not directories, whose name begins with the given prefix, and is used to
 * select log files.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.logger

import java.io.File
import java.io.FileFilter

internal class PrefixFileFilter(private val startsWithString: String) : FileFilter {
    override fun accept(file: File): Boolean {
        return !file.isDirectory && file.name.startsWith(startsWithString)
    }
}
