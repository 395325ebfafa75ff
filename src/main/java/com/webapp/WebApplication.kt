/*
 * Sets up app-wide state at startup. It gives the "app_link" Remote Config key an in-app default,
 * starts a fetch, and activates the fetched values once the fetch completes. It then registers the
 * notification channel that pushed messages are posted to, using the package name as the channel
 * id.
 */
package com.webapp

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.freecamchatgirls.cfccg.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class WebApplication : Application() {
    private fun fetchRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val defaultsMap = mapOf("app_link" to "https://landing.example/click.php?key=YOUR_LINK_KEY")
        firebaseRemoteConfig.setDefaults(defaultsMap)
        // A cache expiration of 0 asks the server for fresh values on every launch; until
        // activation, reads of "app_link" return the default.
        firebaseRemoteConfig.fetch(0L).addOnCompleteListener(ConfigFetchListener)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older devices notifications are posted
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(packageName, name, importance)
            channel.description = description
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        fetchRemoteConfig()
        createNotificationChannel()
    }

    private object ConfigFetchListener : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            FirebaseRemoteConfig.getInstance().activateFetched()
        }
    }
}
