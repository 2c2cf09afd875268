/*
 * Parameterless event reported under one fixed action name.
 */
package com.zenretra.trueorfalse.presentation.analytics

class NoMoreQuestionsScreen: AnalyticsEvent() {

    override val action: String = "no_more_questions_screen"

}
