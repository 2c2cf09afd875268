/*
 * Parameterless event reported under one fixed action name.
 */
package com.zenretra.trueorfalse.presentation.analytics

class ShowDay1Notification: AnalyticsEvent() {

    override val action: String = "show_day1_notification"

}
