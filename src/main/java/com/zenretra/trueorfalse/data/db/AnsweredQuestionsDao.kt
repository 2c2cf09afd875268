/*
 * Room queries for the answered-question tables, one per language: read all rows, insert one row,
 * or delete all rows. The Ru-suffixed methods hit answered_questions_ru and the plain ones hit
 * answered_questions.
 */
package com.zenretra.trueorfalse.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenretra.trueorfalse.data.db.en.AnsweredQuestionEntity
import com.zenretra.trueorfalse.data.db.ru.AnsweredQuestionEntityRu

@Dao
interface AnsweredQuestionsDao {

    @Query("SELECT * FROM answered_questions")
    fun getAll(): List<AnsweredQuestionEntity>

    @Query("SELECT * FROM answered_questions_ru")
    fun getAllRu(): List<AnsweredQuestionEntityRu>

    /**
     * REPLACE makes re-inserting an id that is already stored overwrite that row, so each id is
     * kept only once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: AnsweredQuestionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRu(entity: AnsweredQuestionEntityRu)

    @Query("DELETE FROM answered_questions")
    fun clear()

    @Query("DELETE FROM answered_questions_ru")
    fun clearRu()
}
