/*
 * Base for events: each names an action; params default to none.
 */
package com.zenretra.trueorfalse.presentation.analytics

abstract class AnalyticsEvent {

    abstract val action: String
    open val params: Map<String, Any?>? = null

}
