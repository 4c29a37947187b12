/*
 * Gives the request classes of app.permission.request this package's names.
 */
package app.permission.common

typealias PermissionRequester = app.permission.request.BridgeValues

typealias PermissionResult = app.permission.request.PermissionGrant
