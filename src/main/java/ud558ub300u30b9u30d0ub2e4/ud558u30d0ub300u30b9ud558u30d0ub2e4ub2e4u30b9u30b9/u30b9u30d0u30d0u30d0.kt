package ud558ub300u30b9u30d0ub2e4.ud558u30d0ub300u30b9ud558u30d0ub2e4ub2e4u30b9u30b9

import app.module.DeviceGuard.notebook.AppValue
import core.data.local.model.ToolItem

object u30b9u30d0u30d0u30d0 {
    /** The stored notebooks tagged with any of [ids], in order. */
    fun 하대하スバスバ대(ids: IntArray): List<ToolItem> =
        AppValue.notebookList.filter { item -> item.tagIds?.any { it in ids } == true }
}
