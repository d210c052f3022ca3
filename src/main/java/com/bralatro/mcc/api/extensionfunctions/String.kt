/*
 * Adds a String extension that hashes the receiver through BralatroTools.sha256Hash, passing the
 * salt flag along.
 */
@file:JvmName("String")

package com.bralatro.mcc.api.extensionfunctions

import androidx.annotation.Keep

import com.bralatro.mcc.api.tools.BralatroTools

@Keep
fun String.asSha256Hash(useSalt: Boolean): String = BralatroTools.sha256Hash(this, useSalt)
