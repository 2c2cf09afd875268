/*
 * Fans each event out to every sender registered so far, in registration order.
 */
package com.zenretra.trueorfalse.presentation.analytics

object Analytics {

    private val senders = mutableListOf<AnalyticsSender>()

    fun register(sender: AnalyticsSender) {
        this.senders.add(sender)
    }

    fun sendEvent(event: AnalyticsEvent) {
        this.senders.forEach { it.sendEvent(event) }
    }
}
