/*
 * Runs as a WorkManager job. It makes sure the reminder channel exists, builds a notification
 * whose tap relaunches MainActivity with a flag extra, posts it and then reports the show event.
 */
package com.zenretra.trueorfalse.presentation.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.presentation.analytics.Analytics
import com.zenretra.trueorfalse.presentation.analytics.ShowDay1Notification
import com.zenretra.trueorfalse.presentation.main.MainActivity

/**
 * Posts the day-1 reminder that MainFragment schedules on the first run. Tapping it opens
 * MainActivity with LOG_CLICK_DAY_1_NOTIFICATION, which reports the click.
 */
class Day1Worker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val CHANNEL_ID = "day1_reminder"
        /**
         * A fixed id means a repeated run replaces the earlier reminder rather than adding a
         * second one.
         */
        private const val NOTIFICATION_ID = 1
    }

    override fun doWork(): Result {
        val manager = NotificationManagerCompat.from(applicationContext)
        // On Android 8 and later the channel must exist before notify; creating a channel that
        // already exists under this id does not duplicate it.
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                applicationContext.getString(R.string.day1_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        val intent = Intent(applicationContext, MainActivity::class.java)
            .putExtra(MainActivity.LOG_CLICK_DAY_1_NOTIFICATION, true)
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent with request code
        // 0. FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(applicationContext.getString(R.string.day1_notification_title))
            .setContentText(applicationContext.getString(R.string.day1_notification_text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        Analytics.sendEvent(ShowDay1Notification())
        // No step returns failure, so WorkManager does not retry this job; only an exception
        // thrown by one of the calls fails it.
        return Result.success()
    }
}
