/*
 * Room queries for the question tables of both languages: read all rows, bulk insert a list, or
 * delete all rows. The Ru-suffixed methods target questions_ru and the others target questions.
 */
package com.zenretra.trueorfalse.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenretra.trueorfalse.data.db.en.QuestionEntity
import com.zenretra.trueorfalse.data.db.ru.QuestionEntityRu

@Dao
interface QuestionsDao {

    @Query("SELECT * FROM questions")
    fun getAll(): List<QuestionEntity>

    @Query("SELECT * FROM questions_ru")
    fun getAllRu(): List<QuestionEntityRu>

    /**
     * REPLACE overwrites any row whose id is already stored, so when a list holds duplicate ids,
     * the last one is kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<QuestionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRu(entities: List<QuestionEntityRu>)

    @Query("DELETE FROM questions")
    fun clear()

    @Query("DELETE FROM questions_ru")
    fun clearRu()
}
