/*
 * Contract each analytics backend implements to receive events from Analytics.
 */
package com.zenretra.trueorfalse.presentation.analytics

interface AnalyticsSender {

    fun sendEvent(event: AnalyticsEvent)
}
