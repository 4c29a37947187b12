package app.data.common

import com.appbase.core.App
import java.util.Properties

/**
 * The city of a cell id, from the table the app ships in assets/cid_city.properties; null for a
 * cell id it does not list.
 */
class CidMapper private constructor() {
    private val cities: Properties by lazy {
        Properties().apply { App.instance.assets.open("cid_city.properties").reader().use { load(it) } }
    }

    fun cityFromCid(cid: Int): String? = cities.getProperty(cid.toString())

    companion object {
        val instance = CidMapper()
    }
}
