/*
 * A vertical, centered coin view with a small label above a larger amount. positionTag and money
 * are separate from the two text views, so callers set both. A tap passes this view, positionTag
 * and money to the listener given to setListener, and does nothing before one is set.
 */
package com.cjj.module_cornucopia.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.module.cornucopia.R

/** A floating coin: its label over its amount; a tap hands both to the listener. */
class FloatingCoinView(context: Context) : LinearLayout(context) {

    interface OnCoinClickListener {
        fun onCoinClick(view: View, tag: String, money: String)
    }

    var positionTag = ""
    var money = ""
    val tagTextView = TextView(context)
    val moneyTextView = TextView(context)
    private var listener: OnCoinClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.floating_coin_bg)
        tagTextView.textSize = 10f
        moneyTextView.textSize = 16f
        addView(tagTextView)
        addView(moneyTextView)
        setOnClickListener { listener?.onCoinClick(this, positionTag, money) }
    }

    fun setListener(listener: OnCoinClickListener) {
        this.listener = listener
    }
}
