/*
 * Shows the splash screen: once its activity is created, it logs a show event and builds a
 * TaskQueue with three tasks added in order. These are the banner ad, loading "main_config" into
 * GoldStore, and opening MainActivity. The queue is then started in the fragment's lifecycleScope.
 * The config task suspends until ResultConsumer or ErrorConsumer resumes it, both with true, so a
 * failed read still lets the queue proceed.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.app.kv.KvMapper
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.lite.android.core.data.kv.lite.KvLite
import com.lite.android.core.ui.base.BaseBindingFragment
import app.util.kit.base.common.task.TaskQueue
import com.adlib.core.api.EventTracker
import com.sense.module.databinding.LayoutSplashBinding
import com.sense.module.model.config.MainConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

// 展示启动页
@Route(path = "/sense/splash")
class SplashFragment : BaseBindingFragment<LayoutSplashBinding>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventTracker.onEvent("A_splash_show")
        TaskQueue(null)
            .add(BannerTask(this))
            .add(
                object : TaskQueue.Task(){
                    override suspend fun execute(): Any? {
                        // Reads the stored "main_config" on an IO thread and maps it to
                        // MainConfig. It then handles the result or error on the main thread,
                        // where GoldStore is set up.
                        return suspendCoroutine<Any?> { cont ->
                            KvLite.async.getKv("main_config")
                                .map(KvMapper("main_config", MainConfig::class.java))
                                .compose(bindLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ResultConsumer(cont), ErrorConsumer(cont))
                        }
                    }
                }
            )
            .add(
                object : TaskQueue.Task(){
                    override suspend fun execute(): Any {
                        // Finishing removes the splash activity from the back stack. Calling
                        // overridePendingTransition right after finish replaces the exit animation
                        // with a fade.
                        requireActivity().startActivity(Intent(requireActivity(), MainActivity::class.java))
                        requireActivity().finish()
                        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        return true
                    }
                }
            )
            .run {
                // Launching in lifecycleScope cancels a still-running queue when the fragment is
                // destroyed.
                lifecycleScope.launch{ start() }
            }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return LayoutSplashBinding.inflate(layoutInflater, container, false)
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
