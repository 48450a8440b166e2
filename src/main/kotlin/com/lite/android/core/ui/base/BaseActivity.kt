package com.lite.android.core.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The app's activity base: initView and initFragment run once the activity is created; back goes to onHandleBack. */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // initView runs before initFragment. Both run on every creation, recreation included.
        initFragment()
    }

    open fun initView() {}

    open fun initFragment() {}

    /**
     * Goes to AppCompatActivity's back handling unless overridden.
     */
    open fun onHandleBack() = super.onBackPressed()

    override fun onBackPressed() = onHandleBack()
}
