package app.media.gallery.scan.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object MediaScanner {
    /** Adds [file] to the media store, so gallery apps see it. */
    fun scanFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
