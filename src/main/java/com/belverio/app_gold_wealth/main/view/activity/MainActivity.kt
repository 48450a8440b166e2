/*
 * Hosts the main screen: on view setup it starts a repeating heartbeat on the shared
 * Heartbeat.disposables holder, tints the status bar and replaces the whole content with the
 * fragment resolved from the "/cornucopia/fmt/home" route. onDestroy disposes that holder and
 * clears it, so the heartbeat stops with this activity.
 */
package com.belverio.app_gold_wealth.main.view.activity

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.app.heartbeat.Heartbeat
import com.base.app.heartbeat.HeartbeatTick
import com.lite.android.core.ui.base.BaseActivity
import com.mc.cpyr.jbp.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Route(path = "/app/main")
class MainActivity : BaseActivity() {

    override fun initView() {
        // 确保心跳管理实例存在
        if (Heartbeat.disposables == null) {
            Heartbeat.disposables = CompositeDisposable()
        }
        // The interval emits 0 at once, then 1, 2 and so on every 5 seconds (at 0s, 5s, 10s). Each
        // value goes to HeartbeatTick on the main thread until the holder is disposed.
        Heartbeat.disposables?.add(
            Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .take(Long.MAX_VALUE)
                .subscribeOn(Schedulers.io())   // 在IO线程计时
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果
                .subscribeBy(onNext = HeartbeatTick)
        )

        val statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.colorCornucopiaItemReissueTx)
        this@MainActivity.window.statusBarColor = statusBarColor

        // The cast throws if the route yields null or a value that is not a Fragment.
        val fragment =
            ARouter.getInstance().build("/cornucopia/fmt/home")
                .navigation() as Fragment

        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content,
                fragment,
                "cornucopia_fragment")
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        Heartbeat.disposables?.dispose()
        // Clearing the holder after dispose matters because a disposed CompositeDisposable
        // disposes anything added to it later. The next initView must therefore create a new one.
        Heartbeat.disposables = null
    }
}
