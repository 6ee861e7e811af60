/*
 * Shows one web page inside the hosting screen. onCreateView makes a WebView the whole view and
 * loads an address picked from the fragment's arguments. The WebView is kept in a field so back
 * presses can walk its history, and it is destroyed and dropped when the view goes away.
 */
package com.valvinor.tinysdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * The content page WrapActivity hosts: the given URL in a WebView, or the param string's page.
 */
fun createFragment(): Fragment = ContentFragment()

class ContentFragment : Fragment(), KeyTouchEvent {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context)
        webView = web
        val args = arguments
        // With the content flag true the address comes from KEY_URL; a false or missing flag, or
        // no arguments at all, falls back to KEY_PARAM.
        val url = if (args?.getBoolean(WrapActivity.KEY_IS_CONTENT) == true) args.getString(WrapActivity.KEY_URL)
        else args?.getString(WrapActivity.KEY_PARAM)
        if (!url.isNullOrEmpty()) web.loadUrl(url)
        return web
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    // Returns true for every event, so under KeyTouchEvent's contract this page never holds a
    // touch back.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = true

    override fun onBackPressed(): Boolean {
        // After onDestroyView the field is null, so a late back press returns false and the
        // activity handles it.
        val web = webView ?: return false
        if (!web.canGoBack()) return false
        web.goBack()
        return true
    }
}
