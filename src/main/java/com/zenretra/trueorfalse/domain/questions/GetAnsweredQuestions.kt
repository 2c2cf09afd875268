/*
 * Use case returning the ids of answered questions, read directly from the questions data source.
 */
package com.zenretra.trueorfalse.domain.questions

import com.zenretra.trueorfalse.domain.OutputUseCase

class GetAnsweredQuestions(
    private val questionsDataSource: QuestionsDataSource
) : OutputUseCase<List<Long>> {
    override suspend fun execute() = questionsDataSource.getAnsweredQuestions()
}
