/*
 * Holds the current question, which the view model can swap in place.
 */
package com.zenretra.trueorfalse.presentation.main

import com.zenretra.trueorfalse.domain.questions.Question

class QuestionResult(var question: Question)
