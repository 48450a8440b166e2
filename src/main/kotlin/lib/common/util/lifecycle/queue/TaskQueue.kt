package lib.common.util.lifecycle.queue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Tasks run one at a time on runNext; those left wait until the owner resumes. */
class TaskQueue(val lifecycleOwner: LifecycleOwner) {
    val tasks = ArrayList<() -> Unit>()

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) runNext()
        })
    }

    fun runNext() {
        // Only the removal is locked. The task runs outside the lock, so it may call runNext
        // itself. On an empty queue this does nothing.
        val task = synchronized(tasks) { tasks.removeFirstOrNull() } ?: return
        task()
    }
}
