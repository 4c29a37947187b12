package core.data.local.model

import core.data.local.defaults.IntArrays

object BridgeValues {
    /** The tag ids whose notebooks the tools tab lists. */
    fun getSelectedIds(): IntArray = IntArrays.defaultIds()
}
