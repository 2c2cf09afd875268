/*
 * Room row of answered_questions that holds only the id of an answered question.
 */
package com.zenretra.trueorfalse.data.db.en

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "answered_questions")
class AnsweredQuestionEntity(@PrimaryKey val id: Long) {

    fun toLong(): Long = id
}
