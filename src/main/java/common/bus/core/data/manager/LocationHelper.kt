package common.bus.core.data.manager

/**
 * The app's one location observable, under the name the home tab uses.
 */
typealias LocationHelper = app.feature.common.location.util.PermissionHelper
