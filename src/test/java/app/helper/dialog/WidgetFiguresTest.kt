package app.helper.dialog

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class WidgetFiguresTest {
    private val gib = 1L shl 30
    private fun blocks(bytes: Long) = (bytes / ShadowStatFs.BLOCK_SIZE).toInt()

    @Test
    fun widgetBarsReadTotalLabelsAndFreeGigabytes() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks(64 * gib), 0, 0)
        val free = blocks(16 * gib)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks(64 * gib), free, free)
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2 * gib })

        assertEquals("64GB", DialogHelper.getFreeSize())
        assertEquals(16.0, DialogHelper.bytesToGb(DialogHelper.getTotalStorage(), 1024f), 0.0)
        assertTrue(DialogHelper.getUsedSize().matches(Regex("[1-9][0-9]*GB")))
        assertEquals(2.0, DialogHelper.bytesToGb(DialogHelper.getStorageInfo(context), 1024f), 0.0)
    }
}
