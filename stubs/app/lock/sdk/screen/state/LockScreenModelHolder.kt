// Part of the small working replacement for the lock-screen SDK: whether the lock screen shows,
// from the lock-screen config: not within 24 hours of its content's close switch being turned on.
package app.lock.sdk.screen.state

import app.lock.sdk.common.LockSettings
import app.lock.sdk.screen.state.content.LockTypeHolder
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

object LockScreenModelHolder {
    fun shouldShow(): Single<Boolean> = Single.fromCallable {
        val settings = LockSettings.getInstance()
        val closed = if (LockTypeHolder.current.get()?.type == "card") settings.cardCloseTime else settings.newsCloseTime
        System.currentTimeMillis() - closed >= TimeUnit.DAYS.toMillis(1)
    }
}
