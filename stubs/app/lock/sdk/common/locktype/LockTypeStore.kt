// Small working replacement for the lock-screen SDK's lock-type store: the host's configured lock
// types, none until it sets them.
package app.lock.sdk.common.locktype

import app.lock.sdk.common.locktype.model.LockTypeGroup

object LockTypeStore {
    var config: LockTypeGroup? = null

    fun current() = config
}
