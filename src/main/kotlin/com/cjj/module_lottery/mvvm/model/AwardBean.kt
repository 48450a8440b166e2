package com.cjj.module_lottery.mvvm.model

object AwardBean {

    /**
     * A progress item of the day's draws: current of total draws done; once reached (canDo) its
     * red packet of money yuan can be opened. The lottery counts it as num and isObtain.
     */
    class Award(@JvmField val total: Int, @JvmField val money: Int) {
        @JvmField var current = 0
        @JvmField var canDo = false

        /**
         * num and isObtain are other names for current and canDo, and each pair shares one value.
         */
        var num: Int
            get() = current
            set(value) {
                current = value
            }

        var isObtain: Boolean
            get() = canDo
            set(value) {
                canDo = value
            }
    }
}
