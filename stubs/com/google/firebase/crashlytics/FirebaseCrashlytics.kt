// Stand-in for Firebase Crashlytics: the real package needs a Firebase project's config, which the
// app does not hold, and Google's servers. Recorded exceptions go to the device log (tag
// FirebaseCrashlytics), where a person can read them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal exception recorded", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }
}
