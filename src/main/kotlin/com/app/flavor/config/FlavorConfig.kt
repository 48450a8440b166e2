package com.app.flavor.config

/** What this build flavour offers. */
object FlavorConfig {
    /** This flavour shows the contact e-mail on the about page. */
    var contactEnabled = true

    /**
     * Reads contactEnabled at call time, so a change to it shows at once.
     */
    @JvmStatic
    fun isContactEnabled() = contactEnabled
}
