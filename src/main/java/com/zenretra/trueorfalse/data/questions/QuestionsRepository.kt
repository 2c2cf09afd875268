/*
 * Implements QuestionsDataSource over the Room DAOs, picking the Russian or the default tables
 * anew on each call from the first locale of the current configuration. Because the choice is made
 * per call, ids stored while the locale was RU are not returned by getAnsweredQuestions after a
 * switch to English, and the other way round.
 */
package com.zenretra.trueorfalse.data.questions

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.zenretra.trueorfalse.data.db.AnsweredQuestionsDao
import com.zenretra.trueorfalse.data.db.QuestionsDao
import com.zenretra.trueorfalse.data.db.en.AnsweredQuestionEntity
import com.zenretra.trueorfalse.data.db.ru.AnsweredQuestionEntityRu
import com.zenretra.trueorfalse.domain.Language
import com.zenretra.trueorfalse.domain.questions.Question
import com.zenretra.trueorfalse.domain.questions.QuestionsDataSource

/**
 * Questions and answered ids of the device's language: RU uses the Ru tables, every other language
 * the English ones.
 */
class QuestionsRepository(
    private val context: Context,
    private val questionsDao: QuestionsDao,
    private val answeredQuestionsDao: AnsweredQuestionsDao,
) : QuestionsDataSource {

    /**
     * Read on every call, so a locale change applies from the next call on.
     */
    private val language: Language
        get() = Language.parse(
            ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language ?: ""
        )

    /**
     * Each entity is mapped to a domain Question, so an empty table gives an empty list.
     */
    override suspend fun getQuestions(): List<Question> =
        when (language) {
            Language.RU -> questionsDao.getAllRu().map { it.toDomainQuestion() }
            else -> questionsDao.getAll().map { it.toDomainQuestion() }
        }

    override suspend fun addQuestionAsAnswered(id: Long) =
        when (language) {
            Language.RU -> answeredQuestionsDao.insertRu(AnsweredQuestionEntityRu(id))
            else -> answeredQuestionsDao.insert(AnsweredQuestionEntity(id))
        }

    override suspend fun getAnsweredQuestions(): List<Long> =
        when (language) {
            Language.RU -> answeredQuestionsDao.getAllRu().map { it.toLong() }
            else -> answeredQuestionsDao.getAll().map { it.toLong() }
        }

    /**
     * Only the current language's answered table is emptied; the other language keeps its ids.
     */
    override suspend fun clearAnsweredQuestions() =
        when (language) {
            Language.RU -> answeredQuestionsDao.clearRu()
            else -> answeredQuestionsDao.clear()
        }
}
