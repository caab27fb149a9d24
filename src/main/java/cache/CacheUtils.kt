package cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's preferences: plain values, and objects and lists stored as Gson JSON strings.
 */
object CacheUtils {
    /**
     * Stored values live under this file name; renaming it loses them.
     */
    const val SP_NAME = "common_base_sp"

    private val gson = Gson()

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * getString is declared nullable, so the default also covers a null result.
     */
    fun getString(context: Context, key: String, defValue: String): String =
        prefs(context).getString(key, defValue) ?: defValue

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    fun put(context: Context, key: String, value: Boolean) {
        // apply writes to disk in the background; reads right after already see the value.
        prefs(context).edit().putBoolean(key, value).apply()
    }

    /** Stores the object as JSON, so getString gives the JSON back. */
    fun putObject(context: Context, key: String, value: Any?) {
        // Gson writes a null value as the text "null", which getObject reads back as null.
        prefs(context).edit().putString(key, gson.toJson(value)).apply()
    }

    /** Null when nothing is stored under the key. */
    fun <T> getObject(context: Context, key: String, clazz: Class<T>): T? =
        prefs(context).getString(key, null)?.let { gson.fromJson(it, clazz) }

    fun <T> putList(context: Context, key: String, list: List<T>) = putObject(context, key, list)

    /** An empty list when nothing is stored under the key. */
    fun <T> getList(context: Context, key: String, clazz: Class<T>): MutableList<T> {
        val json = prefs(context).getString(key, null) ?: return ArrayList()
        // The element class is passed explicitly, since erasure would otherwise make Gson build
        // maps for each element.
        val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
        // The stored text "null" parses to null, which also gives an empty list.
        return gson.fromJson<ArrayList<T>>(json, type) ?: ArrayList()
    }

    fun <T> getListObject(context: Context, key: String, clazz: Class<T>): MutableList<T> =
        getList(context, key, clazz)
}
