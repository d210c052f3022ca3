/*
 * Gives any Context access to one private SharedPreferences file under a fixed name.
 */
package cydavex

import android.content.Context
import android.content.SharedPreferences

internal fun Context.getKnoxPreferences(): SharedPreferences =
	this.getSharedPreferences(
		"ru.dorneza.flutter.plugins.samsung_knox",
		Context.MODE_PRIVATE
	)
