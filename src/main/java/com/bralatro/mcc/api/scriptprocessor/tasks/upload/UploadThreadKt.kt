/*
 * Connection timing shared by the event listeners of all upload threads.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.upload

internal var connectStartTime = -1L

internal var connectEndTime = -1L

internal var pingTime = 0L
