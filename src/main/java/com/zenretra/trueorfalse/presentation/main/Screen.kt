/*
 * Screens the quiz view model asks the view to show, each with the data it needs.
 */
package com.zenretra.trueorfalse.presentation.main

sealed class Screen {
    class IncorrectAnswer(
        val description: String,
        val correctAnswer: Boolean,
        val isNoMoreQuestions: Boolean,
        val isNewLevel: Boolean,
        val level: Int
    ): Screen()
    object NoMoreQuestions: Screen()
    class NewLevel(val level: Int): Screen()
}
