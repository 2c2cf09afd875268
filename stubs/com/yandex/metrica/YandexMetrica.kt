// Stand-in for AppMetrica (mobmetricalib): the real package rejects the app's placeholder API key
// and sends its reports to its own servers. Events and activity sessions go to the device log (tag
// AppMetrica), where a person can read them.
package com.yandex.metrica

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class YandexMetricaConfig private constructor(val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}

object YandexMetrica {

    private const val TAG = "AppMetrica"

    fun activate(app: Application, config: YandexMetricaConfig) {
        Log.i(TAG, "activated for ${app.packageName}")
    }

    fun enableActivityAutoTracking(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                Log.i(TAG, "session resumed: ${activity.javaClass.simpleName}")
            }

            override fun onActivityPaused(activity: Activity) {
                Log.i(TAG, "session paused: ${activity.javaClass.simpleName}")
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        Log.i(TAG, "event $eventName ${attributes ?: emptyMap<String, Any?>()}")
    }
}
