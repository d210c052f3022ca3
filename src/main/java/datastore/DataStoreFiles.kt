/*
 * Builds the path filesDir/datastore/fileName from the application context, without creating
 * anything.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.datastoreFile(fileName: String): File =
	File(applicationContext.filesDir, "datastore/$fileName")
