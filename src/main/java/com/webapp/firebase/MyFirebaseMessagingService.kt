/*
 * Turns incoming push messages into a system notification. onMessageReceived handles only data
 * payloads that carry a "title" key, reading "message" and "link" from the same map, and passes
 * them to showNotification. That builds the notification, with a tap action from
 * createPendingIntent. Every other message goes to the base class. onNewToken logs the token only
 * when isAnimationEnabled() returns true.
 */
package com.webapp.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.freecamchatgirls.cfccg.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.webapp.WebViewActivity
import com.webapp.isAnimationEnabled

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data.containsKey("title")) {
                val messageMap = remoteMessage.data
                // A missing "message" becomes an empty body rather than null, while "link" may
                // stay null so createPendingIntent falls back to the web view.
                val title = messageMap["title"] ?: ""
                val body = messageMap["message"] ?: ""
                val link = messageMap["link"]
                showNotification(title, body, link)
            } else {
                super.onMessageReceived(remoteMessage)
            }
        } else {
            super.onMessageReceived(remoteMessage)
        }
    }

    /**
     * Opens [link] when one is given, otherwise the app's web view.
     */
    private fun createPendingIntent(link: String?): PendingIntent {
        val intent = if (!link.isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(link))
        } else {
            Intent(applicationContext, WebViewActivity::class.java)
        }
        // With FLAG_ONE_SHOT, the tap action can be sent only once.
        return PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    private fun showNotification(title: String, body: String, link: String?) {
        val pendingIntent = createPendingIntent(link)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id is the package name, so it must match the channel WebApplication creates
        // for the notification to show on API 26 and later.
        val notificationBuilder = NotificationCompat.Builder(this, applicationContext.packageName)
            .setSmallIcon(R.drawable.ic_small_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id of 0 means each new message replaces the notification already shown instead
        // of adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (isAnimationEnabled()) Log.d("FirebaseMessaging", "New token: $token")
    }
}
