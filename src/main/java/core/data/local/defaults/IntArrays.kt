package core.data.local.defaults

object IntArrays {
    /** The tag ids a new notebook of the tools tab gets. */
    fun defaultIds(): IntArray = intArrayOf(1)
}
