/*
 * Room row of answered_questions_ru that holds only the id of an answered Russian question.
 */
package com.zenretra.trueorfalse.data.db.ru

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "answered_questions_ru")
class AnsweredQuestionEntityRu(@PrimaryKey val id: Long) {

    fun toLong(): Long = id
}
