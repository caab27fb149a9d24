/*
 * Backs a Kotlin property with one SharedPreferences key: reading the property calls read, and
 * assigning it calls write. Long, String, Int, Boolean and Float values use the matching native
 * preference type. Any other value is Java-serialized, its bytes read as ISO-8859-1 text and
 * URL-encoded, then stored as a String.
 */
package com.android.common_base.sp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T> constructor(
    private val preferenceName: String,
    // Returns preference key being used.
    val name: String,
    private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    /** In the app's shared preference file (the one CacheUtils uses). */
    constructor(name: String, defaultValue: T) : this(CacheUtils.SP_NAME, name, defaultValue)

    /**
     * Lazy, so CommonBaseApp.context is first touched on the first read, write or query, not when
     * the delegate is created.
     */
    private val prefs: SharedPreferences by lazy {
        CommonBaseApp.context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private fun <A : Any> deserialize(str: String): A {
        val redStr = URLDecoder.decode(str, "UTF-8")
        val objIs = ByteArrayInputStream(redStr.toByteArray(Charset.forName("ISO-8859-1")))
        val objIn = ObjectInputStream(objIs)
        return objIn.readObject().also {
            objIn.close(); objIs.close()
        } as A
    }

    private fun <A : Any?> serialize(obj: A): String {
        // Serialize
        val objOs = ByteArrayOutputStream()
        val objOut = ObjectOutputStream(objOs)
        objOut.writeObject(obj)
        // ISO-8859-1 maps each byte to one char and back without loss, and URL-encoding keeps the
        // stored text ASCII. For example, byte 0xE9 becomes "é", then "%C3%A9".
        return URLEncoder.encode(objOs.toString("ISO-8859-1"),"UTF-8").also {
            // Close streams
            objOut.close()
            objOs.close()
        }
    }

    // Clears the preferences keys
    fun clear() {
        // Removes every key in this preference file, not only this delegate's key.
        prefs.edit().clear().apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun getAll(): MutableMap<String, *> {
        return prefs.all
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(name, defaultValue)

    /**
     * Read preference
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any?> read(name: String, default: T): T =
        with(prefs) {
            // The branch follows the runtime type of default, not T, so default must match how the
            // key was written. For example, an Int 5 read with default 5L makes getLong throw, and
            // a null default takes the serialized branch.
            val res: Any? = when (default) {
                is Long -> getLong(name, default)
                is String -> getString(name, default)
                is Int -> getInt(name, default)
                is Boolean -> getBoolean(name, default)
                is Float -> getFloat(name, default)
                else -> {
                        // When the key is missing, the serialized default is decoded back, so the
                        // result is a deserialized copy of default, not the same object.
                        deserialize<Any>(getString(name, serialize(default))!!)
                }
            }
            res as T
        }

    @SuppressLint("CommitPrefEdits")
    fun <T : Any?> write(name: String, value: T) {

        val edit: SharedPreferences.Editor = prefs.edit()
        with(edit) {

            // Each put returns the editor, so apply runs on whichever branch was taken and writes
            // asynchronously.
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else ->
                    putString(name, serialize(value))
            }.apply()
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(name, value)
}
