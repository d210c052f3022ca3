/*
 * A set of permission strings based on HashSet; contains, size and remove only pass through to the
 * superclass, and toJsonArray copies the entries into a new JSONArray.
 */
package com.bralatro.mcc.api.types

import org.json.JSONArray

class PermissionsList : HashSet<String>() {
    override fun contains(element: String): Boolean =
        super.contains(element)

    override val size: Int
        get() = super.size

    override fun remove(permission: String): Boolean {
        return super.remove(permission)
    }

    @Synchronized
    fun toJsonArray(): JSONArray {
        // Entries come out in HashSet iteration order, so the array order is not fixed.
        return JSONArray().apply {
            forEach { permission ->
                put(permission)
            }
        }
    }
}
