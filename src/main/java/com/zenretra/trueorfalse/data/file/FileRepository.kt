/*
 * Keeps the Room question tables in step with the bundled questions.json asset. A caller first
 * asks whether the file's MD5 differs from the hash saved in settings, and if it does, calls for a
 * reload. The reload empties both question tables, inserts every language block from the JSON into
 * its table and then stores the new hash.
 */
package com.zenretra.trueorfalse.data.file

import android.content.Context
import com.google.gson.Gson
import com.zenretra.trueorfalse.data.db.QuestionsDao
import com.zenretra.trueorfalse.data.db.en.QuestionEntity
import com.zenretra.trueorfalse.data.db.ru.QuestionEntityRu
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.Language
import com.zenretra.trueorfalse.domain.file.FileDataSource

class FileRepository(
    private val context: Context,
    private val settings: SettingsPreferences,
    private val questionsDao: QuestionsDao,
) : FileDataSource {

    companion object {
        private const val QUESTIONS_FILE = "questions.json"
    }

    private val gson = Gson()

    /**
     * Returns true whenever the two strings differ. If hashing fails, the empty string is what
     * gets compared.
     */
    override suspend fun checkIsFileChanged(): Boolean {
        val lastFileHash = settings.fileHash
        val currentFileHash = FileHelper.getMd5Hash(context, QUESTIONS_FILE)
        return lastFileHash != currentFileHash
    }

    /**
     * The hash is saved last, so if parsing or an insert throws, the old hash stays. The next
     * check then still reports a change and a fresh reload is triggered.
     */
    override suspend fun updateAllFromFile() {
        clearDatabase()
        parseJsonFile().forEach {
            // Only a tag parsed as RU goes to questions_ru. Every other result, including unknown
            // tags, fills the English table.
            when (Language.parse(it.language)) {
                Language.RU -> insertQuestionsRu(it.questions)
                else -> insertQuestions(it.questions)
            }
        }
        saveFileHash()
    }

    private fun clearDatabase() {
        questionsDao.clear()
        questionsDao.clearRu()
    }

    private fun parseJsonFile(): List<FileItem> {
        val json = FileHelper.getJson(context, QUESTIONS_FILE)
        // The JSON root must be an array of language blocks, and each element becomes one
        // FileItem.
        return gson.fromJson(json, Array<FileItem>::class.java).toList()
    }

    private fun insertQuestions(fileQuestions: List<FileQuestion>) {
        questionsDao.insert(fileQuestions.map {
            QuestionEntity(
                id = it.id,
                text = it.text,
                description = it.description,
                correctAnswer = it.correctAnswer,
            )
        })
    }

    private fun insertQuestionsRu(fileQuestions: List<FileQuestion>) {
        questionsDao.insertRu(fileQuestions.map {
            QuestionEntityRu(
                id = it.id,
                text = it.text,
                description = it.description,
                correctAnswer = it.correctAnswer,
            )
        })
    }

    /**
     * Hashes the file again instead of reusing the value from checkIsFileChanged, so this method
     * does not depend on that call having run first.
     */
    private fun saveFileHash() {
        val hash = FileHelper.getMd5Hash(context, QUESTIONS_FILE)
        settings.fileHash = hash
    }
}
