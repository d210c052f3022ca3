/*
 * Bridges Flutter and the Knox helpers: one method channel answers requests by name, and three
 * event channels push admin activation, license state and debug log values to Dart.
 * onAttachedToEngine has to run first, because it creates the lateinit channels, stores the
 * application context and starts three flow collectors in PluginScope.scope. Each stream handler
 * stores its sink in a field on listen and nulls it on cancel. The collector classes read those
 * fields, so values that arrive without a listener are dropped. Activity callbacks keep
 * ActivityProvider pointing at the current activity, and onDetachedFromEngine cancels the
 * collectors.
 */
package ru.dorneza.flutter.plugins.samsung_knox

import android.app.Activity
import android.content.Intent
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import cydavex.ActivityProvider
import cydavex.ApplicationContextProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SamsungKnoxPlugin : FlutterPlugin, ActivityAware,
    MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {

    companion object
    {
    }

    /**
     * These are lateinit, so reading them before onAttachedToEngine throws; onDetachedFromEngine
     * depends on methodChannel having been set.
     */
    private lateinit var methodChannel: MethodChannel
    private lateinit var adminActivationChannel: EventChannel
    private lateinit var licenseActivationChannel: EventChannel
    private lateinit var debugLogChannel: EventChannel

    /**
     * Each sink is written by a stream handler in onAttachedToEngine and read by a collector
     * inside its launched coroutine; null means Dart is not listening, and the value is skipped.
     */
    internal var adminActivationSink: EventChannel.EventSink? = null
    internal var licenseActivationSink: EventChannel.EventSink? = null
    internal var debugLogSink: EventChannel.EventSink? = null

    /**
     * Holds the three collector jobs started on each engine attach so that onDetachedFromEngine
     * can cancel them. Otherwise a second attach would leave the old collectors running beside the
     * new ones.
     */
    private val collectorJobs = mutableListOf<Job>()

    /**
     * Reports the result as handled only for request code 1. The result code is only logged, so
     * whether the request was accepted or refused is not passed on from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onActivityResult: requestCode: $requestCode; resultCode: $resultCode ${resultCode == Activity.RESULT_OK}")
        return 1 == requestCode
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding)
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToActivity")
        // Knox requests that need an activity read it from ActivityProvider. It is cleared on every
        // detach and set again on reattach.
        ActivityProvider.setActivity(binding.activity)
        // Registers this plugin so onActivityResult is called;
        // onReattachedToActivityForConfigChanges repeats this on its new binding.
        binding.addActivityResultListener(this)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding)
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine")

        // Stored before any channel is set up, so a context is in place before the first method
        // call or collector value can arrive.
        ApplicationContextProvider.setContext(binding.applicationContext)

        // Channel names must match the ones the Dart side opens; with a mismatch, Dart calls get a
        // missing plugin error instead of reaching this handler.
        methodChannel = MethodChannel(binding.binaryMessenger, "plugins.flutter.dorneza.ru/samsung_knox")
        methodChannel.setMethodCallHandler(this)

        adminActivationChannel = EventChannel(binding.binaryMessenger, "plugins.flutter.dorneza.ru/samsung_knox/events/adminActivationState")
        // Each handler keeps only the latest sink: a second onListen overwrites the first, and
        // onCancel nulls the field so the collector stops sending.
        adminActivationChannel.setStreamHandler(object : EventChannel.StreamHandler
        {
            override fun onCancel(arguments: Any?)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: adminActivationEvent::onCancel")
                adminActivationSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: adminActivationEvent::onListen")
                adminActivationSink = eventSink
            }
        })

        licenseActivationChannel = EventChannel(binding.binaryMessenger, "plugins.flutter.dorneza.ru/samsung_knox/events/licenseActivationState")
        licenseActivationChannel.setStreamHandler(object : EventChannel.StreamHandler
        {
            override fun onCancel(arguments: Any?)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: licenseActivationEvent::onCancel")
                licenseActivationSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: licenseActivationEvent::onListen")
                licenseActivationSink = eventSink
            }
        })

        debugLogChannel = EventChannel(binding.binaryMessenger, "plugins.flutter.dorneza.ru/samsung_knox/events/debugLog")
        debugLogChannel.setStreamHandler(object : EventChannel.StreamHandler
        {
            override fun onCancel(arguments: Any?)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: debugLogEvent::onCancel")
                debugLogSink = null
            }

            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink)
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onAttachedToEngine: debugLogEvent::onListen")
                debugLogSink = eventSink
            }
        })

        // collectors
        collectorJobs += PluginScope.scope.launch {
            KnoxManager.adminActivated
                .collect(AdminActivationCollector(this@SamsungKnoxPlugin)) }

        collectorJobs += PluginScope.scope.launch {
            KnoxLicenseManager.licenseState
                .collect(LicenseActivationCollector(this@SamsungKnoxPlugin)) }

        collectorJobs += PluginScope.scope.launch {
            Logger.messages
                .collect(DebugLogCollector(this@SamsungKnoxPlugin)) }
    }

    override fun onDetachedFromActivity()
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onDetachedFromActivity")
        ActivityProvider.setActivity(null)
    }

    override fun onDetachedFromActivityForConfigChanges()
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onDetachedFromActivityForConfigChanges")
        ActivityProvider.setActivity(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding)
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onDetachedFromEngine")
        // Only the method call handler is removed here; the event channels keep their stream
        // handlers, and the sink fields keep whatever they last held.
        methodChannel.setMethodCallHandler(null)
        // Cancelling stops the flow collection, and clearing drops the finished jobs so a later
        // attach starts with an empty list.
        collectorJobs.forEach { it.cancel() }
        collectorJobs.clear()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result)
    {
        // Every branch answers the result exactly once. Method names that are not listed fall to
        // notImplemented, which Dart receives as a missing plugin error.
        when (call.method)
        {
            "getApiLevel" ->
            {
                val value = KnoxManager.getKnoxApiLevel()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: ${value}")
                result.success(value)
            }

            "getHasKnox" ->
            {
                val value = KnoxManager.hasKnox()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: ${value}")
                result.success(value)
            }

            "getIsAdminActive" ->
            {
                val value = KnoxManager.isAdminActive()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: ${value}")
                result.success(value)
            }

            "getIsLicenseActivated" ->
            {
                val value = KnoxLicenseManager.isLicenseActivated()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: ${value}")
                result.success(value)
            }

            "getIsLicenseActivationInProgress" ->
            {
                // Answered from KnoxLicenseManager.isRegistered() rather than from the license
                // state; activateLicense is the branch that calls registerReceiver.
                val value = KnoxLicenseManager.isRegistered()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: ${value}")
                result.success(value)
            }

            "activateAdmin" ->
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}")
                // Replies null at once without waiting for the outcome. A later change can be seen
                // through the adminActivationState event channel or by calling getIsAdminActive.
                KnoxManager.requestAdminActivation()
                result.success(null)
            }

            "activateLicense" ->
            {
               Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}")
                // Also replies null at once; license changes reach Dart through the
                // licenseActivationState event channel or getIsLicenseActivated.
                KnoxLicenseManager.registerReceiver()
                result.success(null)
            }

            "setMockLocation" ->
            {
                // The arguments must be a list with at least one element. toBoolean ignores case
                // and treats anything other than "true" as false, so the number 1 becomes "1" and
                // disables mock location, while "TRUE" enables it. An empty or non-list argument
                // throws, and the channel turns that into an error reply.
                val value = (call.arguments as ArrayList<Any>)[0].toString().toBoolean()
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: value: ${value}")
                MockLocation.setEnabled(value)
                result.success(null)
            }

            "addPackagesToPreventStartBlackList" ->
            {
                // The first argument must be a list of package names. The cast to
                // ArrayList<String> does not check element types, so a non-string element fails
                // only when it is later read as a String.
                val packages = (call.arguments as ArrayList<Any>)[0] as ArrayList<String>
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: value: ${packages}")
                PreventStartBlackList.addPackagesToPreventStartBlackList(packages)
                result.success(null)
            }

            "removePackagesFromPreventStartBlackList" ->
            {
                val packages = (call.arguments as ArrayList<Any>)[0] as ArrayList<String>
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}: value: ${packages}")
                PreventStartBlackList.removePackagesFromPreventStartBlackList(packages)
                result.success(null)
            }

            "clearPreventStartBlackList" ->
            {
                Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onMethodCall: ${call.method}")
                PreventStartBlackList.clearPreventStartBlackList()
                result.success(null)
            }

             else -> result.notImplemented()
        }
    }

    /**
     * Mirrors onAttachedToActivity for the activity that is recreated after a configuration
     * change.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
    {
        Log.d("SamsungKnoxPlugin", "SamsungKnoxPlugin::onReattachedToActivityForConfigChanges")
        ActivityProvider.setActivity(binding.activity)
        binding.addActivityResultListener(this)
    }
}
