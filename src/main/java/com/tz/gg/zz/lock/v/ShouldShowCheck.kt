/*
 * Bridges the Rx show-condition check into the coroutine TaskQueue. It subscribes to
 * PresentLockscreenActivity.shouldShowSource, observes on the main thread, and resumes the
 * suspended execute with the emitted Boolean, or with true when the Single errors.
 */
package com.tz.gg.zz.lock.v

import app.util.kit.base.common.task.TaskQueue
import app.util.kit.base.log.scope.VLog
import com.adlib.core.api.EventTracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ShouldShowCheck(private val activity: PresentLockscreenActivity) : TaskQueue.Task() {

    override suspend fun execute(): Any? = suspendCoroutine<Boolean> { continuation ->
        PresentLockscreenActivity.shouldShowSource(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                // show the lock screen anyway when the check fails
                VLog.scoped("lockScreen").printErrStackTrace("fetch lock display cond fail", it)
                continuation.resume(true)
            }, onSuccess = {
                if (!it) {
                    // A false result is logged and tracked as lock_screen_fail with errCode 20
                    // before it is returned.
                    VLog.scoped("lockScreen")
                        .i("lockScreen presentActivity finish because of rate or delayTime or limitNum")
                    EventTracker.logEvent(
                        "lock_screen_fail",
                        PresentLockscreenActivity.errCodeMap(20)
                    )
                }
                continuation.resume(it)
            })
    }


}
