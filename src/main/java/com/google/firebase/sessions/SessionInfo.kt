/*
 * Holds one session's identifiers, index, event timestamp, data collection status and installation
 * ID as an immutable data class.
 */
package com.google.firebase.sessions

data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: kotlin.Long,
    val dataCollectionStatus: e_2,
    val firebaseInstallationId: kotlin.String,
)
