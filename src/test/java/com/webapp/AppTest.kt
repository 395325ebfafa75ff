/*
 * Runs the application under Robolectric and checks its start-up, launcher screen and push service
 * from the outside. Tests read the shared Remote Config instance and the shadow notification
 * manager, and they drive MyFirebaseMessagingService through a helper that builds a fresh service
 * for each message. A notification is expected only when a message has a title, and tapping it
 * should open the message's link or, without one, WebViewActivity.
 */
package com.webapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import com.freecamchatgirls.cfccg.R
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webapp.firebase.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The app as its manifest joins it: Robolectric creates WebApplication before each test. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Expected value of app_link both after start-up and in the launcher screen.
     */
    private val defaultLink = "https://landing.example/click.php?key=YOUR_LINK_KEY"

    /**
     * Each call builds a new service through its lifecycle and hands it a data-only message made
     * from the pairs.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())

    /**
     * single() fails unless exactly one notification has been posted.
     */
    private fun notification(): Notification = shadowOf(notificationManager).allNotifications.single()

    @Test
    fun startCreatesChannelAndKeepsDefaultLink() {
        val channel = notificationManager.getNotificationChannel(app.packageName)
        assertEquals(app.getString(R.string.channel_name), channel.name)
        assertEquals(app.getString(R.string.channel_description), channel.description)
        // Lets work queued on the main thread run first, so app_link is read after anything that
        // start-up posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(defaultLink, FirebaseRemoteConfig.getInstance().getString("app_link"))
    }

    @Test
    fun launcherScreenLoadsAppLink() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The web view is the content frame's only child, since onCreate sets it as the whole
        // content view.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val url = shadowOf(webView).lastLoadedUrl
        println("WebViewActivity loaded $url")
        assertEquals(defaultLink, url)
    }

    @Test
    fun messageWithLinkOpensLink() {
        receive("title" to "Hi", "message" to "Body", "link" to "https://example.com/news")
        val n = notification()
        assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Body", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(n.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // savedIntent is the intent wrapped inside the notification's PendingIntent.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/news", intent.dataString)
    }

    @Test
    fun messageWithoutLinkOpensWebView() {
        // An absent link and an empty one must both fall back to the launcher screen. Because
        // notification() needs a single entry, the second post has to replace the first.
        for (link in listOf(arrayOf(), arrayOf("link" to ""))) {
            receive("title" to "Hi", *link)
            val n = notification()
            // With no message key the text must still be an empty string; a missing text would
            // come out as "null" through toString.
            assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            val intent = shadowOf(n.contentIntent).savedIntent
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        }
    }

    @Test
    fun messageWithoutTitleShowsNothing() {
        receive("message" to "Body")
        receive()
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsLoggedOnlyWithAnimations() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("abc")
        assertEquals("New token: abc", ShadowLog.getLogsForTag("FirebaseMessaging").single().msg)
        // A duration scale of 0 makes isAnimationEnabled false, so the second token must add no
        // log line.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        service.onNewToken("def")
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessaging").size)
    }
}
