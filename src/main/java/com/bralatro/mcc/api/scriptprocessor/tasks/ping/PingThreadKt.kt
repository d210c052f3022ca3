/*
 * Timing state shared by every HTTP event listener; -1 means not yet recorded.
 */
@file:JvmName("PingThreadKt")

package com.bralatro.mcc.api.scriptprocessor.tasks.ping

var connectStartTime = -1L
var connectEndTime = -1L
var connectDuration = -1L
