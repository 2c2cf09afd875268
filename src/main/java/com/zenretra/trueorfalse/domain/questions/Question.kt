/*
 * A question's id, text, description and expected true/false answer.
 */
package com.zenretra.trueorfalse.domain.questions

data class Question(
    val id: Long,
    val text: String,
    val description: String,
    val correctAnswer: Boolean,
)
