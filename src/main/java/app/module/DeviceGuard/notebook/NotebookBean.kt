package app.module.DeviceGuard.notebook

/**
 * One notebook (云签). Its order numbers it: 0 until it is first saved, then unique among the
 * stored notebooks. tagIds are the ids of the tab it belongs to.
 */
class NotebookBean(ids: IntArray? = null) {
    var order: Int = 0
    var tagIds: IntArray? = ids
    var title: String? = null
    var content: String? = null
    var picture: Picture? = null
}
