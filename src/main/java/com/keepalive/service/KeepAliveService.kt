/*
 * Service that, on each start command, puts itself in the foreground with a low-importance ongoing
 * notification and asks the system to restart it if it is stopped. It cannot be bound.
 */
package com.keepalive.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.fh.bus.arrive.R

/** Keeps the app's process in the foreground with an ongoing notification. */
class KeepAliveService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating a channel that already
            // exists keeps that channel, so repeating this on every start is allowed.
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL)
        } else {
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
        // Every start uses id 1, so later starts replace the same notification instead of adding
        // another.
        startForeground(1, notification)
        return START_STICKY
    }

    private companion object {
        const val CHANNEL = "keep_alive"
    }
}
