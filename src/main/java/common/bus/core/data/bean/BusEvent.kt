package common.bus.core.data.bean

/**
 * Posted on EventBus to make the home tab reload its stations and weather.
 */
class BusEvent
