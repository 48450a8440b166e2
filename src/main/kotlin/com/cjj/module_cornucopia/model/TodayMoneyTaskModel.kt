package com.cjj.module_cornucopia.model

/** Today's money tasks. */
class TodayMoneyTaskModel(val list: MutableList<TodayMoneyModel>?) {

    /** A task: done currentCount of totalCount times; enabled while it can still be done. */
    class TodayMoneyModel(
        @JvmField val iconRes: Int,
        @JvmField var title: String,
        @JvmField val subTitle: String,
        val taskType: Int,
        var currentCount: Int,
        val totalCount: Int
    ) {
        /**
         * Starts true and is set apart from the counts; reaching totalCount does not clear it
         * here.
         */
        @JvmField
        var isEnable = true
    }
}
