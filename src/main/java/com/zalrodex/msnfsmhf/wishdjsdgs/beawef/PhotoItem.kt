package com.zalrodex.msnfsmhf.wishdjsdgs.beawef

/** A picture of the device's gallery in the picker grid. */
class PhotoItem {
    var path: String? = null
    var selected = false
}
