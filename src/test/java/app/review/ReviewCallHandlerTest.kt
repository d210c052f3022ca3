/*
 * Checks, under Robolectric, how the app's Flutter review channel opens the store. Each test first
 * registers which installed activities resolve the store-link or web-link intent. launchReview
 * then starts LaunchActivity, sends a "launch" call with the package id over the engine's binary
 * messenger, drains the main looper and returns the activity that was started. The first test
 * expects the store app to be chosen from two resolvers and a toast to be shown; the second
 * expects the web URL when no activity handles the market link.
 */
package app.review

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import io.flutter.plugin.common.DartReply
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

/** Dart asks to review the app: the store app opens on its page, or else the store's web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewCallHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.example.app"))
    private val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.app"))

    /**
     * Registers a fake activity in the shadow package manager so that the given intent resolves to
     * packageName; the class name is built as packageName + ".Main", e.g. "org.other.store.Main".
     */
    private fun installs(intent: Intent, packageName: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Main"
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    private fun launchReview(): Intent {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val reply = DartReply()
        activity.flutterEngine.dartExecutor.binaryMessenger
            .dartInvoke("ru.dorneza.coordinator/plugin/review", "launch", listOf("org.example.app"), reply)
        // The reply and the started activity appear only after queued main-thread work runs, so
        // the looper is drained before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        // "success null" is the reply text the test expects when the handler reports success with
        // no result value.
        assertEquals("success null", reply.text)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theStoreAppOpensOnTheAppsPage() {
        installs(market, "org.other.store")
        // Two activities resolve the market link, and the assertion expects the one in
        // com.android.vending, not the first one registered.
        installs(market, "com.android.vending")

        val opened = launchReview()

        assertEquals("com.android.vending", opened.component!!.packageName)
        assertEquals(market.data, opened.data)
        assertEquals("Пожалуйста, оцените приложение", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAnAppForStoreLinksTheWebPageOpens() {
        installs(web, "org.example.browser")
        // With activity checking on, starting an intent that nothing resolves fails, so the market
        // link has no target and the handler must fall back to the web link.
        shadowOf(app).checkActivities(true)

        assertEquals(web.data, launchReview().data)
    }
}
