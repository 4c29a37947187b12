/*
 * Runs the app once under Robolectric as a user would. It points BridgeValues.baseUrl at a local
 * BackendServer and launches the activity the package manager resolves for the launcher intent. It
 * accepts an agreement dialog if one shows, then starts whatever the splash opened and draws that
 * window into a PNG. The base URL must be set before any activity starts. Each looper idle lets
 * the screen's delayed work run before the next step reads its result.
 */
package com.fh.bus.arrive

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AlertDialog
import app.network.common.BridgeValues
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS

/** Starts the program as a user would (build/start.sh runs it; it is not one of the tests). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Builds the activity class named in the intent's component and drives it through create,
     * start and resume; the intent needs an explicit component or the !! throws.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    @Test
    fun start() {
        val server = BackendServer(0)
        BridgeValues.baseUrl = server.url()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        launcher.setClassName(app, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        println("Launcher activity: ${launcher.component?.className}")
        // The agreement click below runs only when the latest dialog is an AlertDialog, so a run
        // with no dialog goes straight on.
        val splash = start(launcher)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.run {
            println("Agreement dialog shown: agreeing")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Six seconds of main-looper time let the splash's delayed start run before its next
        // started intent is read.
        ShadowLooper.idleMainLooper(6, SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        println("The splash opened ${next.component?.className}")
        val view = start(next).window.decorView
        ShadowLooper.idleMainLooper(3, SECONDS)
        // The bitmap takes the decor view's laid-out size, read after the idle above; createBitmap
        // rejects a zero width or height.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        // The path is relative to the working directory; mkdirs creates the folder if needed and
        // the stream overwrites the file each run.
        val file = File("target/screenshots/main.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of the main screen: $file")
        server.stop()
    }
}
