/*
 * Wraps an Android Context in a private property and declares no members of its own.
 */
package app.device

import android.content.Context

class CellContextHolder(private val context: Context)
