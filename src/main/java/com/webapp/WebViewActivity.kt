/*
 * Shows a full-screen web view built in code, and loads into it the "app_link" string from the
 * shared Remote Config instance when the activity is created.
 */
package com.webapp

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The launcher screen: a web view on the link that Remote Config gives as "app_link". */
class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(FirebaseRemoteConfig.getInstance().getString("app_link"))
    }
}
