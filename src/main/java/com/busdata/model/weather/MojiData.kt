package com.busdata.model.weather

/**
 * The weather of a city as the "moji" provider gives it; icon is the provider's numeric code.
 */
class MojiData(
    val city: City? = null,
    val condition: Condition? = null,
) {
    class City(val name: String? = null)

    class Condition(
        val temp: String? = null,
        val condition: String? = null,
        val icon: String? = null,
    )
}
