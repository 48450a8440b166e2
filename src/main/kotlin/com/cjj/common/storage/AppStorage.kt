/*
 * Wraps the private preferences file app. Each getInstance call builds a new wrapper over it, so
 * AppContextHolder.init must have run first.
 */
package com.cjj.common.storage

import android.content.Context
import android.content.SharedPreferences
import app.util.kit.base.common.app.context.AppContextHolder

/** The app's one key-value store, kept in the shared preferences file "app". */
class AppStorage private constructor(prefs: SharedPreferences) {

    class Store(private val prefs: SharedPreferences) {
        /**
         * apply writes to memory at once and to disk in the background, so a read right after sees
         * the value.
         */
        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
        fun getLong(key: String, default: Long) = prefs.getLong(key, default)
        fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
        fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
        fun getFloat(key: String, default: Float) = prefs.getFloat(key, default)
        fun contains(key: String) = prefs.contains(key)
        fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
        /**
         * The non-null default keeps the result non-null for a missing key; a key holding another
         * type throws ClassCastException.
         */
        fun getString(key: String, default: String) = prefs.getString(key, default)!!
    }

    @JvmField
    val store = Store(prefs)

    companion object {
        @JvmStatic
        fun getInstance() = AppStorage(AppContextHolder.get().getSharedPreferences("app", Context.MODE_PRIVATE))
    }
}
