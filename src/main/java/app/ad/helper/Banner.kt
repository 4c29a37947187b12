package app.ad.helper

import android.app.Activity
import android.view.ViewGroup
import app.helper.dialog.loadNativeAd

/** A native-ad slot in [container]. */
fun Activity.loadBanner(container: ViewGroup) = loadNativeAd(container)
