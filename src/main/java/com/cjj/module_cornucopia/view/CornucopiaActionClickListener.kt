/*
 * Maps each home-screen button to an action by a numeric type. Every branch first logs its own
 * event, then opens a dialog with a Bundle of values read from the fragment, toggles the bottom
 * sheet, or routes to the lottery page. The fragment is held as Any and cast to CornucopiaFragment
 * inside each branch, so any other object throws ClassCastException on click. An unknown type does
 * nothing.
 */
package com.cjj.module_cornucopia.view

import android.os.Bundle
import android.view.View
import com.adlib.core.api.EventTracker
import com.cjj.module_cornucopia.view.dialog.CornucopiaRuleDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaWithdrawCashDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 首页各按钮点击的类型
 */
object CornucopiaActionType {
    const val RULE = 0
    const val TASK_LIST = 1
    const val CASH_OUT = 2
    const val SIGN_IN_LOTTERY = 3
    const val HOME_LOTTERY = 4
}

class CornucopiaActionClickListener(val type: Int, val fragment: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            CornucopiaActionType.RULE -> {
                EventTracker.onEvent("home_rules_click")
                // When the home model is missing, both dates fall back to 0L, so the rule dialog
                // always receives both keys.
                val startDate = (fragment as CornucopiaFragment).homeViewModel.homeModel.value?.startDate ?: 0L
                val endDate = fragment.homeViewModel.homeModel.value?.endDate ?: 0L
                val bundle = Bundle()
                bundle.putLong("start_date", startDate)
                bundle.putLong("end_date", endDate)
                val dialog = CornucopiaRuleDialog()
                dialog.arguments = bundle
                dialog.show(fragment.parentFragmentManager, CornucopiaRuleDialog::class.java.simpleName)
            }

            CornucopiaActionType.TASK_LIST -> {
                EventTracker.onEvent("home_tasklist_click")
                // Only the two settled states toggle; while the sheet is dragging, settling or
                // hidden, a tap changes nothing.
                if (BottomSheetBehavior.STATE_EXPANDED == (fragment as CornucopiaFragment).bottomSheetBehavior.state) {
                    fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else if (BottomSheetBehavior.STATE_COLLAPSED == fragment.bottomSheetBehavior.state) {
                    fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            CornucopiaActionType.CASH_OUT -> {
                EventTracker.onEvent("home_cashout_click")
                // The fragment's running total, which its GoldStore observer keeps in step with
                // each money change.
                val currentMoney = (fragment as CornucopiaFragment).currentMoney.toFloat()

                val dialog = CornucopiaWithdrawCashDialog()
                val bundle = Bundle()
                bundle.putFloat("key_cur_money", currentMoney)
                bundle.putFloat("key_fill_money", 88.0f)
                dialog.arguments = bundle
                dialog.show(fragment.parentFragmentManager, "CornucopiaWithdrawCashDialog")
            }

            // Both lottery types share the same navigation and differ only in the logged event
            // name.
            CornucopiaActionType.SIGN_IN_LOTTERY -> {
                EventTracker.onEvent("signin_lottery_click")
                (fragment as CornucopiaFragment).openLottery()
            }

            CornucopiaActionType.HOME_LOTTERY -> {
                EventTracker.onEvent("home_lottery_click")
                (fragment as CornucopiaFragment).openLottery()
            }

            else -> {

            }
        }
    }
}
