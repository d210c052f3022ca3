/*
 * Holds one DNS query result: response time, -1 until measured, and an error code.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dns

data class DnsResult(
    var time: Long = -1,
    var errorCode: Int = 0
)
