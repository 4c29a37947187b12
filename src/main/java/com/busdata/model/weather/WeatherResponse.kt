package com.busdata.model.weather

/**
 * The back end's weather answer: which provider's data it carries and that data.
 */
class WeatherResponse(
    val weatherProvider: String? = null,
    val mojiData: MojiData? = null,
)
