/*
 * Tests the photo picker, the crop screen and the watermark screen against Gallery. Gallery is a
 * ContentProvider registered under the MediaStore authority, so the screens' queries list its
 * files and their inserts write into its temporary directory. Each test creates its own Gallery,
 * which also grants the storage and location permissions. Pictures are made with add and checked
 * with saved, which decodes the files added after a given index. open idles the main looper so
 * loading and layout have run before the test taps. The @After step clears fixes set with setFix.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.Manifest.permission.*
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.AUTHORITY
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.geo.map.service.clearFixes
import app.location.geo.map.service.setFix
import app.util.common.CachePathBuilder
import com.app.core.ui.caldef.CropActivity
import com.appbase.core.App
import com.fh.bus.arrive.R
import com.syderia.crop.CropWatermarkActivity
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoToolsTest {
    /**
     * Built with each test instance, before any activity, so the provider and permissions are in
     * place when the screens start.
     */
    private val gallery = Gallery.start()

    @After
    fun clearFix() = clearFixes()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Creates, starts and resumes the screen, then idles so its posted loading has run.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent) =
        Robolectric.buildActivity(screen, intent).setup().get().also { idle() }

    /**
     * Idles first so the list has bound its items; the holder for position i must be laid out or
     * the !! throws.
     */
    private fun PhotoPickerActivity.cell(list: Int, i: Int): View {
        idle()
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun PhotoPickerActivity.tap(i: Int) = cell(R.id.nitsmv_lnrzzrn, i).performClick()

    /**
     * contentType picks the mode: 1 is the multi-pick, while 2 and 3 are single picks leading to
     * cropping or the watermark.
     */
    private fun picker(type: Int) = open(PhotoPickerActivity::class.java, Intent().putExtra("contentType", type))

    @Test
    fun multiPickTakesTwoToSixDecodablePicturesToThePreview() {
        // Seven decodable 8x8 pictures at indexes 0 to 6, then a file that is not an image at
        // index 7; tap(7) reaching it shows the grid keeps the order of adding.
        val paths = (1..7).map { gallery.add("p$it.png", 8, 8) { 0 } }
        gallery.files += File(gallery.dir, "bad.jpg").apply { writeText("not an image") }
        val activity = picker(1)
        val done = activity.findViewById<View>(R.id.abfsjlw_qexmb_uhmx)
        // The undecodable file is refused. Picking only index 0 is below the minimum of two. Taps
        // 1 to 6 then add 1 to 5 for six picks, and the tap on 6 is refused at the maximum.
        activity.tap(7)
        assertEquals("该图片显示错误，请选择其他图片", toast())
        activity.tap(0)
        done.performClick()
        assertEquals("请选择至少2张图片", toast())
        (1..6).forEach { activity.tap(it) }
        assertEquals("最多支持选择6张", toast())

        // Unmarking the first cell of the selected strip drops index 0: five remain, its grid mark
        // hides, and the preview gets indexes 1 to 5, that is subList(1, 6).
        activity.cell(R.id.xzzz_smgasr_zlsuuqf, 0).findViewById<View>(R.id.photo_mark).performClick()
        assertEquals("5", activity.findViewById<TextView>(R.id.gubrtl_onavjci_vdps).text)
        assertEquals(View.GONE, activity.cell(R.id.nitsmv_lnrzzrn, 0).findViewById<View>(R.id.photo_mark).visibility)
        done.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, next.component!!.className)
        assertEquals(paths.subList(1, 6), next.getStringArrayListExtra("imageUriList"))
    }

    @Test
    fun singlePickGoesToTheNineGridCropOrTheWatermark() {
        // A dot before the extension doesn't hide the picture.
        val path = gallery.add("trip.2025.png", 8, 8) { 0 }
        // Type 2 must lead to CropActivity with crop_type 9 and type 3 to CropWatermarkActivity
        // with crop_type 1; getIntExtra's default of 1 also lets a missing extra pass the second
        // case.
        for ((type, screen) in listOf(2 to CropActivity::class.java, 3 to CropWatermarkActivity::class.java)) {
            val activity = picker(type)
            val next = activity.findViewById<View>(R.id.pxka_pisjqt_efrkwpi)
            // Going on with nothing picked only shows a toast; the single picture is then picked
            // and going on starts the next screen.
            next.performClick()
            assertEquals("请选择图片", toast())
            activity.tap(0)
            next.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(listOf(screen.name, path, if (type == 2) 9 else 1),
                listOf(intent.component!!.className, intent.getStringExtra("imageUri"), intent.getIntExtra("crop_type", 1)))
        }
    }

    /**
     * Opens the crop screen on a path with the given crop_type and clicks save at once.
     */
    private fun crop(path: String, type: Int) =
        open(CropActivity::class.java, Intent().putExtra("crop_type", type).putExtra("imageUri", path))
            .also { it.findViewById<View>(R.id.oxlisy_fojh).performClick() }

    @Test
    fun nineGridCropSavesNineEqualTilesOfTheSquareAndSingleCropOnePicture() {
        // A 300x300 picture whose left half is red and right half blue.
        val path = gallery.add("p.png", 300, 300) { x -> if (x < 150) Color.RED else Color.BLUE }
        val view = crop(path, 9).findViewById<View>(R.id.jiuvy_weel)
        assertEquals("保存成功", toast())
        // Each tile is a third of the crop view's shorter side; for example, a 900-pixel view
        // gives 300x300 tiles.
        val side = minOf(view.width, view.height) / 3
        // saved(1) skips the source picture at index 0 and leaves the nine tiles.
        val tiles = gallery.saved(1)
        assertEquals(List(9) { side to side }, tiles.map { it.width to it.height })
        // Left column red, right column blue.
        assertEquals(List(3) { listOf(true, false) }, tiles.chunked(3).map { row ->
            listOf(row[0], row[2]).map { Color.red(it.getPixel(side / 2, side / 2)) > 128 } })

        crop(path, 1)
        // saved(10) skips the source and the nine tiles, leaving only the single crop, a square as
        // wide as the view.
        assertEquals(listOf(view.width to view.width), gallery.saved(10).map { it.width to it.height })
    }

    @Test
    fun aCropOfNothingSavesNothing() {
        // The path names no file: the crop must fail with a toast, nothing is inserted into the
        // gallery, and the screen stays open.
        val activity = crop(gallery.dir.path + "/missing.png", 9)
        assertEquals(listOf("裁剪失败了", 0, false), listOf(toast(), gallery.files.size, activity.isFinishing))
    }

    @Test
    fun theChosenWatermarkShowsTheLocatedAddressAndIsSavedIntoThePicture() {
        // A green 200x100 picture; saving before any watermark only shows a toast.
        val path = gallery.add("p.png", 200, 100) { Color.GREEN }
        val activity = open(CropWatermarkActivity::class.java, Intent().putExtra("imageUri", path))
        val save = activity.findViewById<View>(R.id.oxlisy_fojh)
        save.performClick()
        assertEquals("您还未添加水印", toast())

        // The stored address shows in the dialog first; the fix set next replaces it once the
        // looper idles.
        CachePathBuilder.put("location_city_aoiname", "上海市·外滩")
        setFix("latitude" to "23.13", "longitude" to "113.26", "city" to "广州市", "adCode" to "440104", "aoiName" to "北京路")
        val location = activity.findViewById<View>(R.id.zpype_vfswjql_steqxhx)
        location.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val address = dialog.findViewById<TextView>(R.id.location_address)
        assertEquals("上海市·外滩", address.text)
        // Picking the first style puts one TextView into the container, which takes the picture's
        // shown size: for a view width w the height is w / 2.
        dialog.findViewById<ViewGroup>(R.id.location_styles).getChildAt(0).performClick()
        val marks = activity.findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp)
        val mark = marks.getChildAt(0) as TextView
        val lp = mark.layoutParams as ViewGroup.MarginLayoutParams
        // The 200x100 picture fills the view's width: the watermark sits on its bottom edge, 20dp in.
        val (w, h) = activity.findViewById<View>(R.id.ybqgprp_rzbxdt_baldcb).width.let { it to it / 2 }
        // The margin converts 20dp with the screen density, for example 20 pixels at 1.0 and 40 at
        // 2.0.
        assertEquals(listOf(w, h, (20 * activity.resources.displayMetrics.density).toInt(), h - mark.measuredHeight, "上海市·外滩"),
            listOf(marks.layoutParams.width, marks.layoutParams.height, lp.leftMargin, lp.topMargin, mark.text))

        idle()
        // After idling, the new fix's city and area name, joined by a middle dot, is stored and
        // shown both on the mark and in the dialog.
        assertEquals(List(3) { "广州市·北京路" }, listOf(CachePathBuilder.getString("location_city_aoiname"),
            (marks.getChildAt(0) as TextView).text, address.text))

        save.performClick()
        assertEquals("已保存到相册", toast())
        // The saved picture has the container's w by h size rather than the source's 200x100.
        val saved = gallery.saved(1).single()
        assertEquals(w to h, saved.width to saved.height)
        // The picture is green, the watermark of style 1 blue.
        assertEquals(listOf(false, true), listOf(w - 2, lp.leftMargin + 2).map { Color.blue(saved.getPixel(it, h - 2)) > 100 })

        // Removing the watermark empties the screen's container; a style picked again places one again.
        location.performClick()
        // The reset and style views are looked up on the dialog object found earlier.
        dialog.findViewById<View>(R.id.location_reset).performClick()
        save.performClick()
        assertEquals(listOf(0, "您还未添加水印"), listOf(marks.childCount, toast()))
        location.performClick()
        dialog.findViewById<ViewGroup>(R.id.location_styles).getChildAt(0).performClick()
        assertEquals(1, marks.childCount)
    }
}

/** The device's MediaStore for the tests: a row per image file; an insert adds a file. */
class Gallery : ContentProvider() {
    val dir: File = Files.createTempDirectory("gallery").toFile()
    /**
     * A file's index in this list is the number its URI ends with: insert appends and returns that
     * index, and openFile looks it up.
     */
    val files = mutableListOf<File>()

    /**
     * Colours every pixel by its column with color(x), so a picture varies only from left to
     * right; saves it as PNG and returns its path.
     */
    fun add(name: String, w: Int, h: Int, color: (Int) -> Int): String {
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) for (y in 0 until h) b.setPixel(x, y, color(x))
        files += File(dir, name).apply { outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return files.last().path
    }

    /**
     * Decodes every file from index from onward; BitmapFactory gives null for a file that is not
     * an image.
     */
    fun saved(from: Int) = files.drop(from).map { BitmapFactory.decodeFile(it.path) }

    override fun onCreate() = true
    /**
     * Ignores the selection and projection: every listed file becomes a row holding its path in
     * the DATA column, whether or not it is an image.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(DATA)).apply { files.forEach { addRow(arrayOf(it.path)) } }
    override fun insert(u: Uri, v: ContentValues?): Uri {
        // Prefixes the display name with the current count so names stay unique; the file appears
        // on disk when openFile opens it for writing.
        files += File(dir, "${files.size}" + v!!.getAsString(DISPLAY_NAME))
        // With three files already listed, the new one is index 3 and the URI ends in /3.
        return Uri.withAppendedPath(u, "${files.size - 1}")
    }
    /**
     * parseMode turns a mode string such as r or w into the descriptor's open flags.
     */
    override fun openFile(u: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[u.lastPathSegment!!.toInt()], ParcelFileDescriptor.parseMode(mode))
    override fun getType(u: Uri) = "image/*"
    /**
     * Deletes and updates change nothing and report zero rows.
     */
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /** A gallery, with all-files access and the location permissions granted. */
        fun start(): Gallery {
            // Adds an external storage directory named sd to the test environment.
            ShadowEnvironment.addExternalDir("sd")
            shadowOf(App.instance).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, MANAGE_EXTERNAL_STORAGE,
                ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS)
            // Registers the provider under the MediaStore authority and returns that instance, so
            // the screens' resolver calls reach it.
            return Robolectric.setupContentProvider(Gallery::class.java, AUTHORITY)
        }
    }
}
