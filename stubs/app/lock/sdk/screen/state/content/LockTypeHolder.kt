// Part of the small working replacement for the lock-screen SDK: the lock type the screen shows.
package app.lock.sdk.screen.state.content

import app.lock.sdk.common.locktype.model.LockTypeGroup
import java.util.concurrent.atomic.AtomicReference

object LockTypeHolder {
    val current = AtomicReference<LockTypeGroup.LockTypeItem?>()
}
