/*
 * Names the notebook bean as a tool item for the tools tab.
 */
package core.data.local.model

typealias ToolItem = app.module.DeviceGuard.notebook.NotebookBean
