package com.base.app.heartbeat

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Holds the running heartbeat's subscriptions. */
object Heartbeat {
    /**
     * Null until set. Disposing it ends the subscriptions it holds.
     */
    var disposables: CompositeDisposable? = null
}
