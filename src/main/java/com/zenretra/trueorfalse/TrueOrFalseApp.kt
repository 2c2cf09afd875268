/*
 * Application entry point whose onCreate sets up the process-wide services before any activity or
 * WorkManager job of the app runs.
 */
package com.zenretra.trueorfalse

import android.app.Application
import androidx.work.Configuration
import com.zenretra.trueorfalse.di.appModule
import com.zenretra.trueorfalse.presentation.analytics.Analytics
import com.zenretra.trueorfalse.presentation.analytics.AppMetricaSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * Starts dependency injection, logging and analytics. As a Configuration.Provider it lets
 * WorkManager initialise itself on first use.
 */
class TrueOrFalseApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Koin's context is global to the process, and starting it again without stopKoin throws,
        // so it is started once here.
        startKoin {
            androidContext(this@TrueOrFalseApp)
            modules(appModule)
        }
        Timber.plant(Timber.DebugTree())
        Analytics.register(AppMetricaSender(this))
    }

    /**
     * The default configuration keeps WorkManager's reflective worker factory, which builds
     * Day1Worker through its (Context, WorkerParameters) constructor.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
