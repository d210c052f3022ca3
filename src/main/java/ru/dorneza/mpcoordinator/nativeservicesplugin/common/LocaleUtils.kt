/*
 * Loads string resources in the language stored in the app preferences instead of the device
 * locale.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleUtils {

  fun getLocalizedString(context: Context, resId: Int, vararg formatArgs: Any?): String {
    val languageCode = context.getAppPreferences().getString("language_code", "ru") ?: "ru"
    val config = Configuration(context.resources.configuration)
    config.setLocale(Locale(languageCode))
    // Copies the current configuration, swaps in the stored locale (falling back to "ru" when the
    // key is missing) and reads the string through a temporary configuration context, formatting
    // it with formatArgs.
    return context.createConfigurationContext(config).resources.getString(resId, *formatArgs)
  }
}
