/*
 * Opens a chooser of mail apps addressed to the contact_me string. The subject is either the one
 * given or, through run, empty.
 */
package com.belverio.app_gold_wealth.splash.view.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.kit.base.common.app.context.AppContextHolder
import com.mc.cpyr.jbp.R

/** Writes an e-mail to the app's contact address. */
object ContactAction : Runnable {
    override fun run() = mail(AppContextHolder.get(), "")

    fun mail(context: Context, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.contact_me)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        // The new-task flag lets this start from the application context that run passes.
        context.startActivity(Intent.createChooser(intent, "发送邮件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
