package com.base.app.heartbeat

import app.common.core.gold.GoldStore

/** The app's work on each heartbeat tick: the gold balance grows by the configured speed. */
object HeartbeatTick : (Long) -> Unit {
    /**
     * The tick count is not used. Each call adds speed once, so three ticks at speed 5 add 15.
     */
    override fun invoke(tick: Long) {
        GoldStore.gold += GoldStore.speed
    }
}
