package com.base.app.kv

import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Function

/** Turns the JSON stored under key into a T. */
class KvMapper<T>(private val key: String, private val type: Class<T>) : Function<String, T> {
    /**
     * JSON that parses to null, such as "null", throws an exception naming the key.
     */
    override fun apply(json: String): T =
        Gson().fromJson(json, type) ?: throw IllegalStateException("empty value for $key")
}
