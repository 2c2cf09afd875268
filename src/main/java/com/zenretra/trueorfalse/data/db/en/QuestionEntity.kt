package com.zenretra.trueorfalse.data.db.en

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenretra.trueorfalse.domain.questions.Question

/**
 * A row of the questions table, built from questions.json by FileRepository.
 */
@Entity(tableName = "questions")
class QuestionEntity(
    @PrimaryKey val id: Long,
    val text: String,
    val description: String,
    val correctAnswer: Boolean,
) {

    fun toDomainQuestion(): Question =
        Question(id, text, description, correctAnswer)
}
