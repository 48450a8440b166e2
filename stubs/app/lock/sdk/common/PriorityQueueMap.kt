// Small working replacement for the lock-screen SDK's priority queue: peek gives the value added
// with the highest priority, and throws when the queue is empty.
package app.lock.sdk.common

class PriorityQueueMap<T> {
    class Entry<T>(val value: T)

    private val entries = ArrayList<Pair<Entry<T>, Int>>()

    fun add(entry: Entry<T>, priority: Int) {
        entries += entry to priority
    }

    fun peek(): T = entries.maxByOrNull { it.second }?.first?.value ?: throw NoSuchElementException("empty queue")
}
