package com.zenretra.trueorfalse.base.extensions

import android.content.Context
import android.content.Intent

/**
 * Opens a chooser titled title for sending text as plain text.
 */
fun Context.sendText(text: String, title: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, title))
}
