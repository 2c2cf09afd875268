/*
 * Declares the Room database that holds question and answered-question tables for the English and
 * Russian sets, exposes their two DAOs and builds the on-disk instance. Schema version 2 is
 * reached from version 1 by a hand-written migration that rebuilds every table. Any other start
 * version with no migration path falls back to dropping and recreating the tables.
 */
package com.zenretra.trueorfalse.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenretra.trueorfalse.data.db.en.AnsweredQuestionEntity
import com.zenretra.trueorfalse.data.db.en.QuestionEntity
import com.zenretra.trueorfalse.data.db.ru.AnsweredQuestionEntityRu
import com.zenretra.trueorfalse.data.db.ru.QuestionEntityRu

/**
 * If the version is raised without adding a matching Migration in create(), Room drops all four
 * tables on upgrade and the answered ids are lost.
 */
@Database(
    entities = [
        QuestionEntity::class,
        AnsweredQuestionEntity::class,
        QuestionEntityRu::class,
        AnsweredQuestionEntityRu::class,
    ],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun questionsDao(): QuestionsDao

    abstract fun answeredQuestionsDao(): AnsweredQuestionsDao

    companion object {

        /**
         * Name of the database file. Changing it makes Room open a new empty file instead of
         * migrating the existing one.
         */
        private const val ROOM_DB_NAME = "room_db"

        @Suppress("ClassName")
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Room checks the tables against the entities after this returns, so the CREATE
            // statements below must keep the same names, types, NOT NULL flags and primary keys as
            // the entity classes.
            override fun migrate(database: SupportSQLiteDatabase) {
                //create new ("virtual") tables for the original data from version 1
                database.execSQL("CREATE TABLE 'questions_2' ('id' INTEGER PRIMARY KEY NOT NULL, 'text' TEXT NOT NULL, 'description' TEXT NOT NULL, 'correctAnswer' INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE 'answered_questions_2' ('id' INTEGER PRIMARY KEY NOT NULL)")
                database.execSQL("CREATE TABLE 'questions_ru_2' ('id' INTEGER PRIMARY KEY NOT NULL, 'text' TEXT NOT NULL, 'description' TEXT NOT NULL, 'correctAnswer' INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE 'answered_questions_ru_2' ('id' INTEGER PRIMARY KEY NOT NULL)")

                //copy original data to the new tables
                database.execSQL("INSERT INTO 'questions_2' ('id', 'text', 'description', 'correctAnswer') SELECT id, text, description, correctAnswer FROM 'questions'")
                // A NULL in any version-1 column copied here breaks the NOT NULL on the target
                // column, so the statement fails and the upgrade is aborted.
                database.execSQL("INSERT INTO 'answered_questions_2' ('id') SELECT id FROM 'answered_questions'")
                database.execSQL("INSERT INTO 'questions_ru_2' ('id', 'text', 'description', 'correctAnswer') SELECT id, text, description, correctAnswer FROM 'questions_ru'")
                database.execSQL("INSERT INTO 'answered_questions_ru_2' ('id') SELECT id FROM 'answered_questions_ru'")

                //now delete the old (original) tables
                database.execSQL("DROP TABLE 'questions'")
                // Tables are dropped only after every copy above has run, so the data is held in
                // the _2 tables when the originals disappear.
                database.execSQL("DROP TABLE 'answered_questions'")
                database.execSQL("DROP TABLE 'questions_ru'")
                database.execSQL("DROP TABLE 'answered_questions_ru'")

                //now create new tables with names that we want to have
                database.execSQL("CREATE TABLE 'questions' ('id' INTEGER PRIMARY KEY NOT NULL, 'text' TEXT NOT NULL, 'description' TEXT NOT NULL, 'correctAnswer' INTEGER NOT NULL)")
                // Recreates the final tables, with the same layout as the _2 copies, under the
                // names the entities map to.
                database.execSQL("CREATE TABLE 'answered_questions' ('id' INTEGER PRIMARY KEY NOT NULL)")
                database.execSQL("CREATE TABLE 'questions_ru' ('id' INTEGER PRIMARY KEY NOT NULL, 'text' TEXT NOT NULL, 'description' TEXT NOT NULL, 'correctAnswer' INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE 'answered_questions_ru' ('id' INTEGER PRIMARY KEY NOT NULL)")

                //copy data from the "virtual" tables to the new tables
                database.execSQL("INSERT INTO 'questions' ('id', 'text', 'description', 'correctAnswer') SELECT id, text, description, correctAnswer FROM 'questions_2'")
                // Rows come back with their ids unchanged, so answered ids still match question
                // ids after the upgrade.
                database.execSQL("INSERT INTO 'answered_questions' ('id') SELECT id FROM 'answered_questions_2'")
                database.execSQL("INSERT INTO 'questions_ru' ('id', 'text', 'description', 'correctAnswer') SELECT id, text, description, correctAnswer FROM 'questions_ru_2'")
                database.execSQL("INSERT INTO 'answered_questions_ru' ('id') SELECT id FROM 'answered_questions_ru_2'")

                //now delete the "virtual" tables
                database.execSQL("DROP TABLE 'questions_2'")
                // Removes the temporary copies so that only the four entity tables remain.
                database.execSQL("DROP TABLE 'answered_questions_2'")
                database.execSQL("DROP TABLE 'questions_ru_2'")
                database.execSQL("DROP TABLE 'answered_questions_ru_2'")
            }
        }

        /**
         * Opening a version-1 file runs MIGRATION_1_2. For any other version with no migration
         * path, fallbackToDestructiveMigration wipes the tables and recreates them empty.
         */
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, ROOM_DB_NAME)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build()
    }
}
