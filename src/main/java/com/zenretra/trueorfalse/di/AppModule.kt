/*
 * Defines the Koin dependency graph: the shared preferences and the database are built once from
 * the Android context, the DAOs and repositories are derived from them, and the use cases and view
 * models are assembled from those. Each get() is resolved by the parameter type it fills, so a
 * type with no definition here fails only when that object is first requested.
 */
package com.zenretra.trueorfalse.di

import android.content.Context
import com.zenretra.trueorfalse.data.app.AppRepository
import com.zenretra.trueorfalse.data.db.AppDatabase
import com.zenretra.trueorfalse.data.file.FileRepository
import com.zenretra.trueorfalse.data.questions.QuestionsRepository
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.app.AppDataSource
import com.zenretra.trueorfalse.domain.file.FileDataSource
import com.zenretra.trueorfalse.domain.questions.AddAnsweredQuestion
import com.zenretra.trueorfalse.domain.questions.ClearAnsweredQuestion
import com.zenretra.trueorfalse.domain.questions.GetAnsweredQuestions
import com.zenretra.trueorfalse.domain.questions.GetQuestions
import com.zenretra.trueorfalse.domain.questions.QuestionsDataSource
import com.zenretra.trueorfalse.presentation.main.MainViewModel
import com.zenretra.trueorfalse.presentation.nomorequestions.NoMoreQuestionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Preferences file name; MODE_PRIVATE restricts it to this app.
 */
const val APP_PREFS_NAME = "settings"

val appModule = module {
    single {
        androidContext().getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
    }
    // One database for the process, so both DAOs below share its connection.
    single {
        AppDatabase.create(androidContext())
    }
    single { SettingsPreferences(androidContext(), get()) }
    // Registered only under the interface, so requesting AppRepository directly would not resolve.
    single<AppDataSource> { AppRepository(get()) }
    single {
        get<AppDatabase>().questionsDao()
    }
    single {
        get<AppDatabase>().answeredQuestionsDao()
    }
    single<FileDataSource> { FileRepository(androidContext(), get(), get()) }
    single<QuestionsDataSource> { QuestionsRepository(androidContext(), get(), get()) }
    single { GetQuestions(get(), get()) }
    single { GetAnsweredQuestions(get()) }
    single { AddAnsweredQuestion(get()) }
    single { ClearAnsweredQuestion(get()) }
    // Each ViewModel owner gets its own instance, unlike the singles above.
    viewModel { MainViewModel(get(), get(), get(), get()) }
    viewModel { NoMoreQuestionsViewModel(get(), get()) }
}
