package com.valvinor.tinysdk

import android.view.MotionEvent

/**
 * Touch and back handling that WrapActivity hands to its content fragment.
 */
interface KeyTouchEvent {
    /** False stops the event before it reaches the activity's views. */
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    /** True when the page consumed the back press. */
    fun onBackPressed(): Boolean
}
