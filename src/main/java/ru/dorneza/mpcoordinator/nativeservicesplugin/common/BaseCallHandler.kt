package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.Context
import appcontext.AppContextHolder
import io.flutter.plugin.common.MethodChannel

/**
 * Base for Flutter method-channel handlers; subclasses must assign channel before using it.
 */
abstract class BaseCallHandler(protected val namePrefix: String) :
    MethodChannel.MethodCallHandler {
    protected lateinit var channel: MethodChannel

    /**
     * Throws if AppContextHolder holds no context.
     */
    val context: Context
        get()= AppContextHolder.getContext()!!


}
