package com.zenretra.trueorfalse.base.extensions

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/**
 * A click listener that ignores a tap that comes within SINGLE_CLICK_INTERVAL_MS of the last one
 * it handled, so a double tap answers only once.
 */
fun View.onSingleClick(action: () -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime?.let { now - it < SINGLE_CLICK_INTERVAL_MS } != true) {
            lastClickTime = now
            action()
        }
    }
}
