// Small working replacement for the feature-switch service: with no remote switches to load, the
// switches are ready at once.
package app.feature.switches.core

object FeatureSwitch {
    fun isReady() = true
}
