/*
 * Checks the data layer through the real app. questions.json is copied into both tables only when
 * its hash differs from the stored one, answered ids and the level survive a restart, the Russian
 * locale uses its own tables, and a version 1 database is migrated with its rows kept.
 */
package com.zenretra.trueorfalse

import com.zenretra.trueorfalse.data.db.AnsweredQuestionsDao
import com.zenretra.trueorfalse.data.db.AppDatabase
import com.zenretra.trueorfalse.data.db.QuestionsDao
import com.zenretra.trueorfalse.data.file.FileHelper
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.di.appModule
import com.zenretra.trueorfalse.domain.questions.GetAnsweredQuestions
import com.zenretra.trueorfalse.domain.questions.GetQuestions
import com.zenretra.trueorfalse.domain.questions.QuestionsDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class QuestionsDataTest : AppTest() {

    /**
     * A getter, since Robolectric makes a new Application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun questionsFileIsLoadedIntoBothTablesOnlyWhenItsHashChanges() {
        val dao = get<QuestionsDao>()
        val settings = get<SettingsPreferences>()

        // questions.json holds 15 English and 5 Russian questions; this first execute loads them
        // and stores the file's MD5 hash.
        assertEquals(15, io { get<GetQuestions>().execute() }.size)
        assertEquals(5, io { dao.getAllRu() }.size)
        assertEquals(FileHelper.getMd5Hash(app, "questions.json"), settings.fileHash)

        // While the hash is unchanged, an emptied table is not refilled, so the file is not reread
        // on every call.
        io { dao.clear() }
        assertEquals(0, io { get<GetQuestions>().execute() }.size)

        // Any stored hash that differs from the file's hash triggers a full reload.
        settings.fileHash = "an older file"
        assertEquals(15, io { get<GetQuestions>().execute() }.size)
    }

    @Test
    fun answeredQuestionsTotalAndLevelAreKeptAfterARestart() {
        // With 9 already answered, one right answer is the tenth and opens the new-level screen.
        get<SettingsPreferences>().totalAnsweredQuestions = 9
        val first = launch()
        val answered = first.answer(right = true)
        waitUntil { first.destination() == R.id.newLevelFragment }

        // Closing the database and restarting Koin acts as a process restart: the new singletons
        // reopen the same files.
        get<AppDatabase>().close()
        stopKoin()
        startKoin {
            androidContext(app)
            modules(appModule)
        }

        assertEquals(listOf(answered.id), io { get<GetAnsweredQuestions>().execute() })
        val activity = launch()
        // After 10 answers, the next question is number 1 of level 2.
        assertNotEquals(answered, activity.question())
        assertEquals("Question 1", activity.text(R.id.tvQuestionNumber))
        assertEquals("Level 2", activity.text(R.id.tvLevel))
    }

    /**
     * The ru qualifier makes the configuration's first locale Russian, so the repository picks the
     * Ru tables.
     */
    @Test
    @Config(qualifiers = "ru")
    fun russianLocaleUsesTheRussianQuestionsAndTheirOwnAnsweredTable() {
        val answered = launch().answer(right = true)

        val russian = io { get<QuestionsDao>().getAllRu() }.map { it.toDomainQuestion() }
        assertTrue(answered in russian)
        // The answer is stored in the background, so the test waits for the row before reading it.
        waitUntil { io { get<AnsweredQuestionsDao>().getAllRu() }.isNotEmpty() }
        assertEquals(listOf(answered.id), io { get<AnsweredQuestionsDao>().getAllRu() }.map { it.id })
        assertEquals(0, io { get<AnsweredQuestionsDao>().getAll() }.size)

        // The repository reads the locale on each call, so switching to en returns the 15 English
        // questions without a restart.
        RuntimeEnvironment.setQualifiers("en")
        assertEquals(15, io { get<QuestionsDataSource>().getQuestions() }.size)
    }

    @Test
    fun versionOneDatabaseIsUpgradedKeepingQuestionsAndAnsweredIds() {
        // Builds version 1 by hand under the name the app's database opens. user_version 1 makes
        // Room migrate from version 1 when the database is first used.
        app.openOrCreateDatabase("room_db", 0, null).use { db ->
            for (table in listOf("questions", "questions_ru")) {
                db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY, text TEXT, description TEXT, correctAnswer INTEGER)")
                db.execSQL("INSERT INTO $table VALUES (7, 'Text', 'Description', 1)")
            }
            for (table in listOf("answered_questions", "answered_questions_ru")) {
                db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY)")
                db.execSQL("INSERT INTO $table VALUES (7)")
            }
            db.version = 1
        }

        val database = get<AppDatabase>()

        assertEquals(listOf(7L), io { database.questionsDao().getAll() }.map { it.id })
        assertEquals(listOf(7L), io { database.questionsDao().getAllRu() }.map { it.id })
        assertEquals(listOf(7L), io { database.answeredQuestionsDao().getAll() }.map { it.id })
        assertEquals(listOf(7L), io { database.answeredQuestionsDao().getAllRu() }.map { it.id })
    }
}
