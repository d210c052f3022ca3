/*
 * Wraps three calls on the application policy of the instance from KnoxManager.getKnoxInstance():
 * adding package names to the prevent-start blacklist, removing them from it, and clearing it.
 * Each method logs first and then does nothing more when no instance comes back, so the caller
 * gets no sign that the change was skipped.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.util.Log

object PreventStartBlackList
{
    // The list is handed to the policy as given, so how duplicates or an empty list are handled is
    // left to that policy call.
    fun addPackagesToPreventStartBlackList(packages: MutableList<String>)
    {
        Log.i("SamsungKnoxPlugin", "KnoxManager::addPackagesToPreventStartBlackList: count: ${packages.size}")

        val knoxInstance = KnoxManager.getKnoxInstance()
        if (knoxInstance != null)
        {
            knoxInstance
                .getApplicationPolicy()
                .addPackagesToPreventStartBlackList(packages)
        }
    }

    fun removePackagesFromPreventStartBlackList(packages: MutableList<String>)
    {
        Log.i("SamsungKnoxPlugin", "KnoxManager::removePackagesFromPreventStartBlackList: count: ${packages.size}")

        val knoxInstance = KnoxManager.getKnoxInstance()
        if (knoxInstance != null)
        {
            knoxInstance
                .getApplicationPolicy()
                .removePackagesFromPreventStartBlackList(packages)
        }
    }

    fun clearPreventStartBlackList()
    {
        Log.i("SamsungKnoxPlugin", "KnoxManager::clearPreventStartBlackList")

        val knoxInstance = KnoxManager.getKnoxInstance()
        if (knoxInstance != null)
        {
            knoxInstance
                .getApplicationPolicy()
                .clearPreventStartBlackList()
        }
    }
}
