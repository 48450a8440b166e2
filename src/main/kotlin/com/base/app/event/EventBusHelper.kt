package com.base.app.event

import org.greenrobot.eventbus.Subscribe

/** EventBus help: whether an object has @Subscribe methods that it can register. */
class EventBusHelper private constructor() {

    /**
     * Only public methods, inherited ones included, are checked, because EventBus subscribers must
     * be public.
     */
    fun isSubscriber(subscriber: Any) = subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    companion object {
        private val instance = EventBusHelper()

        @JvmStatic
        fun get() = instance
    }
}
