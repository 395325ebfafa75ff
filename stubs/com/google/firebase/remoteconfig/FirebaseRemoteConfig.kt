// Stand-in for Firebase Remote Config (firebase-config), which no registry here serves. With no
// server, a fetch brings no new values, so the defaults stay in force.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, Any> = emptyMap()
    // What the last fetch brought: nothing, with no server here.
    private val fetched: Map<String, Any> = emptyMap()
    private var active: Map<String, Any> = emptyMap()

    fun setDefaults(defaults: Map<String, Any>) {
        this.defaults = defaults
    }

    /**
     * Ignores cacheExpirationSeconds and completes at once, unlike Firebase, whose fetch goes to
     * its backend and can fail.
     */
    fun fetch(cacheExpirationSeconds: Long): Task<Void> = Tasks.forResult(null)

    /** Makes the fetched values the active ones. */
    fun activateFetched() {
        active = fetched
    }

    fun getString(key: String): String = (active[key] ?: defaults[key] ?: "").toString()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
