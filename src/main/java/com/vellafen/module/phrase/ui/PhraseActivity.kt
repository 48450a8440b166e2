/*
 * Hosts the fragment that ARouter resolves for "/phrase/new": on view init it tints the status bar
 * and then swaps that fragment in as the window content.
 */
package com.vellafen.module.phrase.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.phrase.module.core.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lite.android.core.ui.base.BaseActivity

@Route(path = "/phrase/main")
class PhraseActivity : BaseActivity() {

    override fun initView() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.PhraseStatusBar)
        val fragment =
            ARouter.getInstance().build("/phrase/new").navigation() as Fragment
        // The fragment's simple class name serves as its tag, so it can be found by that name
        // later.
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, tag)
            .commit()
    }

}
