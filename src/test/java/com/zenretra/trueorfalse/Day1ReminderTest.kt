/*
 * Follows the day-1 reminder end to end. The first launch enqueues it once, the worker run
 * directly posts the notification and logs the show event, and opening the notification's intent
 * logs the click event.
 */
package com.zenretra.trueorfalse

import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.presentation.main.MainActivity
import com.zenretra.trueorfalse.presentation.reminder.Day1Worker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Day1ReminderTest : AppTest() {

    @Test
    fun firstStartSchedulesTheReminderWhoseNotificationOpensTheAppAndIsReported() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager tags every request with its worker's class name, so this lists the
        // Day1Worker jobs however they were enqueued.
        val day1Work = { WorkManager.getInstance(app).getWorkInfosByTag(Day1Worker::class.java.name).get() }

        // WorkManager's instance outlives each test's Application here, so earlier tests' work is
        // still listed.
        val earlier = day1Work().map { it.id }

        launch()
        val scheduled = day1Work().filter { it.id !in earlier }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), scheduled.map { it.state })
        assertFalse(get<SettingsPreferences>().isFirstRun)
        launch()
        // One more than before proves that the second launch, with isFirstRun now false, enqueued
        // nothing.
        assertEquals(earlier.size + 1, day1Work().size)

        // The builder runs doWork at once outside WorkManager, so the test need not wait for the
        // scheduled delay.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<Day1Worker>(app).build().doWork())
        assertTrue(logged("AppMetrica", "event show_day1_notification"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted; savedIntent is the
        // MainActivity intent carrying the click extra.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        assertTrue(logged("AppMetrica", "event click_day1_notification"))
    }
}
