package com.cjj.module_cornucopia.view.dialog

import android.view.View
import android.widget.Toast
import app.common.core.gold.GoldStore
import com.alibaba.android.arouter.launcher.ARouter

/**
 * "提现" once the amount is reached: the request is taken; "继续赚现金" before that: back to the
 * home screen, which presses its get-money button when it shows.
 */
class WithdrawBtnClickListener(private val dialog: CornucopiaWithdrawCashDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Equal counts as reached; for example, 30 of 30 submits.
        if (dialog.mCurMoney >= dialog.mFillMoney) {
            Toast.makeText(v.context, "提现申请已提交", Toast.LENGTH_SHORT).show()
        } else {
            // The flag is set before navigating, so it is already there when the home screen
            // shows.
            GoldStore.autoClickGetMoney = true
            ARouter.getInstance().build("/app/main").navigation()
        }
        // Both branches close the dialog.
        dialog.dismissAllowingStateLoss()
    }
}
