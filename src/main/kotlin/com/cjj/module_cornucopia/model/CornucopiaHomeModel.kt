package com.cjj.module_cornucopia.model

import app.module.cornucopia.model.WeekSignInData

/** What the home screen shows: the event's dates, the money toward the red packet, the floating coins and the week. */
class CornucopiaHomeModel(
    var startDate: Long,
    var endDate: Long,
    var currentMoney: Float,
    var targetMoney: Float,
    var showMoneyDialog: Boolean,
    var suspenseList: MutableList<SuspenseModel>?,
    var weekSignIn: WeekSignInData.Week?
) {
    /** A floating coin: its label and its amount in yuan. */
    class SuspenseModel(val tag: String, val money: String)
}
