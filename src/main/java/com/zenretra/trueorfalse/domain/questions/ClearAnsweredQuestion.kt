/*
 * Use case that clears the answered-question records through the questions data source.
 */
package com.zenretra.trueorfalse.domain.questions

import com.zenretra.trueorfalse.domain.UseCase

class ClearAnsweredQuestion(
    private val questionsDataSource: QuestionsDataSource
) : UseCase {
    override suspend fun execute() = questionsDataSource.clearAnsweredQuestions()
}
