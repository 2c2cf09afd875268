/*
 * Event whose params are exactly the map supplied at construction.
 */
package com.zenretra.trueorfalse.presentation.analytics

class ClickShare(val data: Map<String, Any>): AnalyticsEvent() {

    override val action: String = "click_share"

    override val params: Map<String, Any> = data

}
