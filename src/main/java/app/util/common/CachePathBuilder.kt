package app.util.common

import android.content.Context
import android.content.SharedPreferences
import com.appbase.core.App
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's key-value store, kept on the device; every other key-value helper of the app forwards
 * here, so a key written through one is read through all. Unset keys read as false, 0 or null.
 */
object CachePathBuilder {
    private val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences("app_values", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

    /** The list kept under [key] as a JSON array, one object an item; empty when unset. */
    fun <T> getList(key: String, read: (JSONObject) -> T): List<T> {
        val array = JSONArray(getString(key) ?: "[]")
        return List(array.length()) { read(array.getJSONObject(it)) }
    }

    fun <T> putList(key: String, items: List<T>, write: (T) -> JSONObject) =
        put(key, JSONArray(items.map(write)).toString())

    fun clear() = prefs.edit().clear().apply()
}

fun getBoolean(key: String): Boolean = CachePathBuilder.getBoolean(key)

fun getInt(key: String): Int = CachePathBuilder.getInt(key)

fun putInt(key: String, value: Int) = CachePathBuilder.put(key, value)
