package core.data.local.model

/**
 * Hears what the notebook editor did ("add" after a save, "delete" after a delete); the editor
 * reports through report, the tools tab receives it in onEventReceived.
 */
interface PermissionHelper {
    fun onEventReceived(status: String)

    fun report(status: String) = onEventReceived(status)
}
