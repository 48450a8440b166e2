package com.lite.android.core.data.kv.lite

import android.content.Context
import app.module.lottery.dial.model.LotteryInfo
import app.util.kit.base.common.app.context.AppContextHolder
import com.base.app.kv.KvMapper
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single

/** The app's store of JSON values by key (shared preferences "kv"); the lottery keeps its day there. */
object KvLite {

    private fun prefs() = AppContextHolder.get().getSharedPreferences("kv", Context.MODE_PRIVATE)

    /**
     * apply writes to disk in the background, but a read right after already sees the new value in
     * memory.
     */
    fun putKv(key: String, json: String) = prefs().edit().putString(key, json).apply()

    fun save(key: String, value: Any) = putKv(key, Gson().toJson(value))

    /** The lottery's stored info for today, or on first run or a new day a fresh one. */
    fun load(key: String): Single<LotteryInfo> =
        async.getKv(key).map(KvMapper(key, LotteryInfo::class.java))
            .map { if (it.day == LotteryInfo.today()) it else LotteryInfo.fresh() }
            .onErrorReturn { LotteryInfo.fresh() }

    /** Reads off the caller's thread; a missing key is an error. */
    object async {
        /**
         * The read runs on subscription, on whatever thread subscribes.
         */
        fun getKv(key: String): Single<String> = Single.fromCallable {
            // A missing key throws, and load turns that into a fresh LotteryInfo.
            prefs().getString(key, null) ?: throw NoSuchElementException("no value for $key")
        }
    }
}
