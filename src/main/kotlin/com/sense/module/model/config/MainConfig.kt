package com.sense.module.model.config

/** The app's main config: the gold a new user starts with and the gold added on each heartbeat. */
class MainConfig {
    /**
     * Both stay 0 until reset sets them to 100 and 1.
     */
    var baseGold = 0f
    var goldSpeed = 0f

    fun reset() {
        baseGold = 100f
        goldSpeed = 1f
    }
}
