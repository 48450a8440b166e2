// Small working replacement for the lock-screen SDK's config store: its sources, the app config at
// index 3 (the SDK's places 0 to 2 hold the remote sources, which are not rebuilt).
package app.lock.sdk.common

import app.util.kit.base.log.scope.VLog

object ConfigStore {
    val sources: List<Any?> = listOf(null, null, null, AppConfig())
    val log = VLog.scoped("ConfigStore")
}
