package app.module.DeviceGuard.notebook

import core.data.local.model.ToolItem

object NotebookFilter {
    /** The stored notebooks tagged with any of [ids], in order. */
    fun taggedWith(ids: IntArray): List<ToolItem> =
        AppValue.notebookList.filter { item -> item.tagIds?.any { it in ids } == true }
}
