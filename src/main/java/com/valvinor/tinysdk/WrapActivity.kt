/*
 * Hosts one fragment in a full-screen frame. It passes the fragment ValviNor's app id, whether
 * reward and interstitial listeners are set, and either a content URL or a param string from the
 * launching intent. Touch and back events go to the fragment first and reach the activity's
 * default handling only when the fragment allows it. Ad callbacks are forwarded to ValviNor's
 * listeners on the UI thread.
 */
package com.valvinor.tinysdk

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class WrapActivity : AppCompatActivity(), IAdListener {

    val frameId = View.generateViewId()
    val frame by lazy { FrameLayout(this).apply { id = frameId } }
    val fragment by lazy { createFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the decrement in onDestroy, so the counter tracks how many instances are
        // alive.
        ValviNor.liveActivitys ++
        setContentView(frame, ViewGroup.LayoutParams(-1, -1))
        val arguments = Bundle()
        arguments.putString(KEY_APPID, ValviNor.appId)
        arguments.putBoolean(KEY_REWARD, ValviNor.rewardedVideoListener != null)
        arguments.putBoolean(KEY_INSTER, ValviNor.interstitialListener != null)
        // Content pages receive only the URL and other launches only the param, so the fragment
        // never gets both.
        if (intent.getBooleanExtra(KEY_IS_CONTENT, false)) {
            arguments.putBoolean(KEY_IS_CONTENT, true)
            arguments.putString(KEY_URL, intent.getStringExtra(KEY_URL))
        } else {
            arguments.putString(KEY_PARAM, intent.getStringExtra(KEY_PARAM))
        }
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction().apply {
            // The frame was set as content view first, so the container with frameId exists when
            // this commits.
            replace(frameId, fragment)
            commit()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Because of the short-circuit, when the fragment returns false the activity's views never
        // see the event and false is returned.
        return (fragment as KeyTouchEvent).dispatchTouchEvent(ev) && super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // If the fragment reports it handled back, the activity stays open.
        if (!(fragment as KeyTouchEvent).onBackPressed()) super.onBackPressed()
    }

    override fun rewardedVideo() {
        // Listeners always run on the main thread, whichever thread the fragment calls from.
        runOnUiThread { ValviNor.rewardedVideoListener?.invoke() }
    }

    override fun interstitial() {
        runOnUiThread { ValviNor.interstitialListener?.invoke() }
    }

    override fun onDestroy() {
        super.onDestroy()
        ValviNor.liveActivitys --
    }

    companion object {
        const val KEY_PARAM = "param"
        const val KEY_APPID = "app_id"
        const val KEY_REWARD = "reward"
        const val KEY_INSTER = "inters"
        const val KEY_IS_CONTENT = "isContentPage"
        const val KEY_URL = "url"
    }

}
