package com.evraria.lib_base.model

import android.os.SystemClock
import android.view.View

/** A click listener that drops a click coming within [interval] ms of the last one it passed on. */
fun View.setOnFastClickListener(interval: Long = 800, block: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}
