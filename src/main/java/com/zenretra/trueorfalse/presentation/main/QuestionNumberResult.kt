package com.zenretra.trueorfalse.presentation.main

/**
 * The result containing the current question's number within the current ten.
 */
class QuestionNumberResult(var number: Int)
