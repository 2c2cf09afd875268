/*
 * Forwards events to YandexMetrica, which it activates with activity auto-tracking when
 * constructed.
 */
package com.zenretra.trueorfalse.presentation.analytics

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class AppMetricaSender(app: Application) : AnalyticsSender {

    private val apiKey = "YOUR_APPMETRICA_API_KEY"

    init {
        val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
        YandexMetrica.activate(app, config)
        YandexMetrica.enableActivityAutoTracking(app)
    }

    override fun sendEvent(event: AnalyticsEvent) {
        // The action becomes the event name; params stay null for events that don't override them.
        YandexMetrica.reportEvent(event.action, event.params)
    }
}
