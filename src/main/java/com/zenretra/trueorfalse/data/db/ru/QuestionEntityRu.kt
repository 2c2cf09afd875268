/*
 * Room row of questions_ru, holding one Russian question with its answer, converted field by field
 * into the same domain Question type as the English rows.
 */
package com.zenretra.trueorfalse.data.db.ru

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenretra.trueorfalse.domain.questions.Question

@Entity(tableName = "questions_ru")
class QuestionEntityRu(
    @PrimaryKey val id: Long,
    val text: String,
    val description: String,
    val correctAnswer: Boolean,
) {

    fun toDomainQuestion(): Question =
        Question(id, text, description, correctAnswer)
}
