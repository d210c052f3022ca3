/*
 * Opens a Play Store listing for an app id when Flutter calls "launch" on a channel named after
 * the prefix. attachToChannel creates the channel and registers this handler, and onMethodCall
 * sends each call to launchReview. launchReview first tries com.android.vending, then any handler
 * of the market URI, then the https listing page.
 */
package app.review

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log
import android.widget.Toast

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import ru.dorneza.mpcoordinator.nativeservicesplugin.Env
import ru.dorneza.mpcoordinator.nativeservicesplugin.common.BaseCallHandler

class ReviewCallHandler(namePrefix: String) :
    BaseCallHandler(namePrefix) {

    init {
        Log.d("MPCPlugin", "ReviewCallHandler::init " + this.toString())
    }

    private fun launchReview(call: MethodCall, result: MethodChannel.Result) {
        val params = call.arguments
        params as ArrayList<*>
        var reviewLaunched = false
        val appID = params[0].toString()
        val i =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appID}"))
        val packageManager = context.packageManager
        // Lists every activity that can view the market URI. If there are none, the loop is
        // skipped and the fallback below runs.
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(i, 0)
        // Prefer opening the Google Play Store app directly
        for (info in activities) {
            if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val activityInfo: ActivityInfo = info.activityInfo
                val componentName = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                // These flags and the pinned component apply only to this intent, not to the
                // fallback intents below.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.component = componentName
                Toast.makeText(
                    context,
                    "Пожалуйста, оцените приложение",
                    Toast.LENGTH_SHORT
                ).show()
                // When Env.activity is null no activity starts, yet reviewLaunched is still set
                // and success is still returned.
                Env.activity?.startActivity(i)
                reviewLaunched = true
                break
            }
        }
        // Reached only when com.android.vending did not resolve the URI. A plain market intent is
        // tried, and if nothing handles it, the https page is opened.
        if (!reviewLaunched) {
            try {
                Env.activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${appID}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Env.activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${appID}")
                    )
                )
            }
        }
        result.success(null)
    }

    fun attachToChannel(binding: FlutterPlugin.FlutterPluginBinding) {
        // A prefix "p" gives the channel name "p/review". detachFromChannel relies on this channel
        // already having been set here.
        channel = MethodChannel(binding.binaryMessenger, "${namePrefix}/review")
        channel.setMethodCallHandler(this)
    }

    fun detachFromChannel(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Only "launch" is handled; any other method name is answered with notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "launch" -> launchReview(call, result)
            else -> result.notImplemented()
        }
    }

    companion object
}
