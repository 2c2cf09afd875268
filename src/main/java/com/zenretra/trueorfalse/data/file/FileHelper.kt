/*
 * Reads files from the app's assets. One call returns a file's whole text and the other returns an
 * MD5 hex fingerprint, which is used to notice when the file's content changes.
 */
package com.zenretra.trueorfalse.data.file

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest

class FileHelper {

    companion object {

        fun getJson(context: Context, file: String): String {
            // use closes the reader even if reading fails. Unlike getMd5Hash, a missing asset
            // still throws to the caller.
            return context.assets
                .open(file)
                .bufferedReader()
                .use { it.readText() }
        }

        fun getMd5Hash(context: Context, file: String): String {
            var inputStream: InputStream? = null
            return try {
                inputStream = context.assets.open(file)
                val digest = MessageDigest.getInstance("MD5").digest(inputStream.readBytes())
                // Signum 1 keeps the value positive, and toString(16) drops leading zeros. So a
                // digest starting with byte 0x0a gives a string starting with a that is 31
                // characters long, and the same bytes always give the same string.
                BigInteger(1, digest).toString(16)
            } catch (e: Exception) {
                // Any failure is logged and reported, and then the empty string is returned
                // instead of an exception.
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                ""
            } finally {
                inputStream?.close() //make sure to close input stream
            }
        }
    }
}
