/*
 * Dismisses the given withdraw dialog on any click, even after its state has been saved.
 */
package com.cjj.module_cornucopia.view.dialog

import android.view.View

class CloseBtnClickListener(private val dialog: CornucopiaWithdrawCashDialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismissAllowingStateLoss()
}
