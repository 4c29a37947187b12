package app.module.DeviceGuard.notebook

import app.util.common.CachePathBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * The notebooks kept on the device (a JSON list in the app's key-value store), in order. A
 * notebook is the stored one of the same order.
 */
object AppValue {
    private const val KEY = "notebooks"

    val notebookList: List<NotebookBean>
        get() = CachePathBuilder.getList(KEY, ::read)

    fun saveNotebook(bean: NotebookBean) = store(notebookList.filter { it.order != bean.order } + bean)

    fun delete(bean: NotebookBean) = store(notebookList.filter { it.order != bean.order })

    private fun store(list: List<NotebookBean>) = CachePathBuilder.putList(KEY, list.sortedBy { it.order }, ::write)

    private fun write(bean: NotebookBean) = JSONObject()
        .put("order", bean.order)
        .put("tagIds", JSONArray(bean.tagIds?.toList() ?: emptyList<Int>()))
        .put("title", bean.title)
        .put("content", bean.content)
        .put("picture", bean.picture?.resId)

    private fun read(json: JSONObject) = NotebookBean().apply {
        val ids = json.getJSONArray("tagIds")
        order = json.getInt("order")
        tagIds = IntArray(ids.length()) { ids.getInt(it) }
        title = json.optString("title")
        content = json.optString("content")
        picture = if (json.has("picture")) Picture(json.getInt("picture")) else null
    }
}
