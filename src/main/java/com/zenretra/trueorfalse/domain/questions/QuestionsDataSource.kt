/*
 * Suspending access to questions and to the list of answered question ids.
 */
package com.zenretra.trueorfalse.domain.questions

interface QuestionsDataSource {
    suspend fun getQuestions(): List<Question>

    suspend fun addQuestionAsAnswered(id: Long)

    suspend fun getAnsweredQuestions(): List<Long>

    suspend fun clearAnsweredQuestions()
}
