/*
 * Serves as the launch activity: on create it requests whichever phone-state and storage
 * permissions are still missing. Independently of that outcome, it shows either the welcome
 * fragment or the splash fragment as the whole content. The choice depends on a stored agreement
 * value, and a later InteractionEvent with action "fm_splash" switches to the splash fragment.
 * Permission results are passed to a PermissionResultHandler built with this activity.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.launcher.ARouter
import com.base.app.event.EventBusHelper
import com.base.app.event.InteractionEvent
import com.cjj.common.storage.AppStorage
import com.lite.android.core.ui.base.BaseActivity
import com.lite.android.core.ui.base.BaseFragment
import com.sense.module.permission.PermissionCallback
import com.sense.module.permission.PermissionResultHandler
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SplashActivity : BaseActivity(), PermissionCallback {

    /**
     * Lazy because RxPermissions needs the activity instance; it is first created in onCreate.
     */
    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    fun showSplashFragment() {
        // Does nothing if the route does not resolve to a BaseFragment. commitAllowingStateLoss
        // keeps a late call, such as one from an event after state is saved, from throwing.
        ARouter.getInstance()
            .build("/sense/splash")
            .navigation()
            .let { it as? BaseFragment }
            ?.let {
                supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(android.R.id.content, it)
                    .commitAllowingStateLoss()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = arrayOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
        // 只申请尚未授予的权限
        val notGranted = permissions.filter { !rxPermissions.isGranted(it) }
        // Example: if only READ_PHONE_STATE is already granted, just the two storage permissions
        // are requested; if all three are granted, onAllGranted runs at once.
        if (notGranted.isEmpty()) {
            this.onAllGranted()
        } else {
            rxPermissions
                .requestEach(*notGranted.toTypedArray())
                .buffer(permissions.size)
                .subscribeBy(onNext = PermissionResultHandler(this))
        }
        // A stored value above 0 means the policy was accepted. The default of 0 when nothing is
        // stored sends the user to the welcome fragment first.
        if (AppStorage.getInstance().store.getLong("app:policy:agree", 0L) > 0L) {
            showSplashFragment()
        } else {
            ARouter.getInstance()
                .build("/sense/welcome")
                .navigation()
                .let { it as? BaseFragment }
                ?.let {
                    supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(android.R.id.content, it)
                        .commitAllowingStateLoss()
                }
        }

        // Registration here and unregistration in onDestroy use the same check, so they stay
        // paired.
        if(EventBusHelper.get().isSubscriber(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(EventBusHelper.get().isSubscriber(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initView() {

    }

    override fun onNeverAskAgain(permissions: MutableList<String>) {

    }

    override fun onDenied(permissions: MutableList<String>) {

    }

    override fun onAllGranted() {

    }

    @Subscribe
    fun onInteractionEvent(event: InteractionEvent) {
        when(event.action) {
            "fm_splash" -> showSplashFragment()
        }
    }
}
