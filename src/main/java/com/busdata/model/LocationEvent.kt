package com.busdata.model

/**
 * Posted on EventBus when a new location fix has been saved.
 */
data class LocationEvent(val type: Int, val message: String)
