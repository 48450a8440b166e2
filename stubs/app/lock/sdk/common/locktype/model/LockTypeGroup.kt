// Small working replacement for the lock-screen SDK's configured lock types: a group of items,
// each a content type ("card", or the news/battery content) with its ratio and priority.
package app.lock.sdk.common.locktype.model

class LockTypeGroup(val group: Group?) {
    class Group(val items: List<LockTypeItem>)

    class LockTypeItem {
        var type = ""
        var ratio = ""
        var priority = 0

        fun priority() = priority

        override fun toString() = "LockTypeItem(type=$type, ratio=$ratio, priority=$priority)"
    }
}
