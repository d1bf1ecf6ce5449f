/*
 * Shows a web page full-screen with JavaScript on; start() puts the URL in the intent, and
 * onCreate reads it back.
 */
package com.evraria.lib_base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at the URL extra in a WebView. */
class BrowserActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, url: String) =
            context.startActivity(Intent(context, BrowserActivity::class.java).putExtra("URL", url))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With no URL extra, the page stays blank.
        webView.loadUrl(intent.getStringExtra("URL") ?: return)
    }
}
