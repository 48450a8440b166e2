package com.lite.android.core.data.kv.lite

import android.content.Context
import app.util.kit.base.common.app.context.AppContextHolder
import io.reactivex.rxjava3.core.Single

/** The app's store of JSON values by key (shared preferences "kv"). */
object KvLite {

    private fun prefs() = AppContextHolder.get().getSharedPreferences("kv", Context.MODE_PRIVATE)

    fun putKv(key: String, json: String) = prefs().edit().putString(key, json).apply()

    /** Reads off the caller's thread; a missing key is an error. */
    object async {
        fun getKv(key: String): Single<String> = Single.fromCallable {
            prefs().getString(key, null) ?: throw NoSuchElementException("no value for $key")
        }
    }
}
