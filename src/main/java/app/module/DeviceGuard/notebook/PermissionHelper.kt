/*
 * Makes core.data.local.model.PermissionHelper available under this package's name.
 */
package app.module.DeviceGuard.notebook

typealias PermissionHelper = core.data.local.model.PermissionHelper
