package app.util.kit.base.common.task

/**
 * Runs its tasks one after another, each suspending until it is done. A task that returns false
 * stops the queue, and onStop runs.
 */
class TaskQueue(private val onStop: Runnable?) {

    abstract class Task {
        abstract suspend fun execute(): Any?
    }

    private val tasks = ArrayList<Task>()

    fun add(task: Task) = apply { tasks += task }

    fun add(block: suspend () -> Unit) = add(object : Task() {
        override suspend fun execute() = block()
    })

    /**
     * Tasks run in the order added. Running all of them to the end does not call onStop.
     */
    suspend fun start() {
        for (task in tasks) {
            // Only a Boolean false stops the queue. Null, Unit and true let it go on.
            if (task.execute() == false) {
                onStop?.run()
                return
            }
        }
    }
}
