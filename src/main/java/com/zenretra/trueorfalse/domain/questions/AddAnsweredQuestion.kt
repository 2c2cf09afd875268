/*
 * Use case that marks one question as answered in the questions data source, using the id carried
 * in Params.
 */
package com.zenretra.trueorfalse.domain.questions

import com.zenretra.trueorfalse.domain.InputUseCase

class AddAnsweredQuestion(
    private val questionsDataSource: QuestionsDataSource
) : InputUseCase<AddAnsweredQuestion.Params> {
    override suspend fun execute(params: Params) =
        questionsDataSource.addQuestionAsAnswered(params.id)

    class Params(val id: Long)
}
