/*
 * Stores Double values in SharedPreferences as the long holding their IEEE 754 bits, and reads
 * them back by reversing that conversion.
 */
package com.bralatro.mcc.api.extensionfunctions

import android.content.SharedPreferences

fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double {
    return java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToLongBits(defaultValue)))
}

fun SharedPreferences.Editor.putDouble(key: String, value: Double) {
    this.putLong(key, java.lang.Double.doubleToRawLongBits(value))
}
