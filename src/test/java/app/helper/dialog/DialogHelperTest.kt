package app.helper.dialog

import android.Manifest
import android.app.ActivityManager
import android.app.AppOpsManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.PermissionDialog
import app.ui.dialog.PermissionGuideDialog
import app.ui.dialog.StorageAccessDialog
import com.buswidget.provider.WidgetProvider
import com.fh.bus.arrive.R
import com.keepalive.service.KeepAliveService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun answer(vararg results: Int) {
        val req = shadowOf(act).lastRequestedPermission
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results)
    }

    @Test
    fun requestPermissionsWithDialog() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        var done = 0
        shadowOf(app).grantPermissions(*getLocationPermissions())
        act.requestPermissionsWithDialog(3, getLocationPermissions()) { done++ }
        assertEquals(1, done)
        assertNull(ShadowDialog.getLatestDialog())

        act.requestPermissionsWithDialog(1, arrayOf(Manifest.permission.CAMERA)) { done++ }
        val shown = ShadowDialog.getLatestDialog() as PermissionDialog
        assertTrue(shown.isShowing)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(2, done)
        assertFalse(shown.isShowing)

        // One of two refused counts as a denial.
        act.requestPermissionsWithDialog(1, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) { done++ }
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        assertEquals(2, done)
        assertTrue((ShadowDialog.getLatestDialog() as PermissionGuideDialog).isShowing)

        act.requestPermissionsWithDialog(2, getStoragePermissions()) { done++ }
        val access = ShadowDialog.getLatestDialog() as StorageAccessDialog
        access.findViewById<android.view.View>(R.id.storage_access_confirm).performClick()
        val started = shadowOf(act).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, started.intent.action)
        assertEquals(1111, started.requestCode)
        assertEquals(2, done)
    }

    @Test
    fun storageAndMemoryFigures() {
        val gib = 1024L * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (118 * gib).toInt(), 0, 0)
        assertEquals("128GB", getStorageSize())
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (128 * gib).toInt() + 1, 0, 0)
        assertEquals("256GB", getStorageSize())
        // Past 1 TiB the table's last entry is reached.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (1500 * gib).toInt(), 0, 0)
        assertEquals("2048GB", getStorageSize())
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 0, 1_000_000)
        assertEquals(1_000_000L * ShadowStatFs.BLOCK_SIZE, getAvailableStorage())

        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 5_000_000_000L })
        assertEquals(5_000_000_000L, getAvailableMemory(app))
        assertTrue(getTotalMemoryGb().matches(Regex("[1-9][0-9]*GB")))

        assertEquals(5, scaleCount(5000f, 10f))
        assertEquals(100000, scaleCount(1e9f, 10f))
        assertEquals((1..6).toSet(), List(300) { randomInt(1, 6) }.toSet())
        assertTrue(runCatching { randomInt(3, 2) }.isFailure)
    }

    @Test
    fun savesBitmaps() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565)
        savePngToDcim(act, "bus", bitmap)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "bus").listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("IMG_.*\\.png")) && saved.length() > 0)
        assertEquals(setOf(saved.absolutePath), ShadowMediaScannerConnection.getSavedPaths())

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val resolver = shadowOf(act.contentResolver)
        val out = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), out)
        saveJpegToGallery(act, "bus", bitmap)
        val row = resolver.insertStatements.single()
        assertEquals("DCIM/bus", row.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(0xFF.toByte(), out.toByteArray()[0])
    }

    @Test
    fun adFlowsShortcutServiceAndNotebook() {
        var done = 0
        act.showAdTwo { done++ }
        act.showAdFour { done++ }
        act.loadAdOne { done++ }
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertEquals(3, done)

        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        assertTrue(canCreateShortcut(app))
        WidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        assertFalse(canCreateShortcut(app))

        startKeepAliveService(app)
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val service = Robolectric.buildService(KeepAliveService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        saveNotebookId(7)
        assertEquals(7, getNotebookId())
    }
}
