/*
 * Parameterless event reported under one fixed action name.
 */
package com.zenretra.trueorfalse.presentation.analytics

class ClickDay1Notification: AnalyticsEvent() {

    override val action: String = "click_day1_notification"

}
